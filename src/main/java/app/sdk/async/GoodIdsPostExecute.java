/*
 * Passes the goods ID result, cast to GoodIdsInfo, to the listener's getBackGoodsInfosuccess.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.listener.GoodIdsInfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: 游戏内商品ID列表- 获取游戏内商品ID列表 执行完doInBackgroud()后 被调用的后续动作.
 */

public final class GoodIdsPostExecute implements IPostExecute {
    public final GoodIdsInfoListener listener;

    public GoodIdsPostExecute(GoodIdsInfoListener listener) {
        this.listener = listener;
    }


    @Override
    public void onPostExecute(Object result) {
        // No null or error check here; a null from GoodIdsBackgroundTask is passed on as null.
        GoodIdsInfo goodIdsInfo = (GoodIdsInfo) result;
        listener.getBackGoodsInfosuccess(goodIdsInfo);
    }

}
