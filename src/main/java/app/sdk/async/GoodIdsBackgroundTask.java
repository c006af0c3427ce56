/*
 * Fetches the in-game goods ID list in the background by passing the stored params to
 * WebServerApi2.getGoodIds and returning its GoodIdsInfo.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.GoodIdsInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 游戏内商品ID列表- 获取游戏内商品ID列表
 */

public final class GoodIdsBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference; the caller's map as it stands at run time is sent.
     */
    public final Map params;

    public GoodIdsBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Stays null on UnsupportedEncodingException, which is printed rather than rethrown.
        GoodIdsInfo goodIdsInfo = null;
        try {
            goodIdsInfo = WebServerApi2.getGoodIds(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return goodIdsInfo;
    }
}
