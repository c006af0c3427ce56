/*
 * Background step of the password change: sends the stored params to WebServerApi2.modifyPassword
 * and returns the ResetPwdInfo, or null after an encoding failure.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.ResetPwdInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 重置密码 - modifyPassword 修改密码
 */

public final class ResetPwdBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference; the map's entries at run time form the request.
     */
    public final Map params;

    public ResetPwdBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Stays null when UnsupportedEncodingException is caught, which is printed and not
        // rethrown.
        ResetPwdInfo resetPwdInfo = null;
        try {
            resetPwdInfo = WebServerApi2.modifyPassword(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return resetPwdInfo;
    }
}
