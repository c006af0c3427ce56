/*
 * Background step of the account registration request: doInBackground sends the stored params map
 * to WebServerApi2.accountRegister and returns the AccountRegisterData it gives as the task
 * result.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.AccountRegisterData;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;

import api.WebServerApi2;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 账号注册 接口数据请求 - 后台执行
 */

public final class AccountRegisterBackgroundTask implements IDoInBackground {

    /**
     * Kept by reference, not copied, so whatever the caller's map holds when the task runs is what
     * gets sent.
     */
    public final Map params;

    public AccountRegisterBackgroundTask(HashMap params) {
        this.params = params;
    }

    @Override
    public Object doInBackground(IPublishProgress callback, Object[] objects) {
        // Stays null if UnsupportedEncodingException is thrown; the stack trace is printed and
        // null is returned instead of an error.
        AccountRegisterData accountRegisterData = null;
        try {
            accountRegisterData = WebServerApi2.accountRegister(params);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return accountRegisterData;
    }
}
