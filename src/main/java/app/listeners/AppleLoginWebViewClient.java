/*
 * Watches page loads in the Apple web login screen. When the WebView lands on the redirect address
 * built from the SDK's configured Apple login URL, it asks the server for the Apple login status
 * in the background. The query carries only the device id from Util.getImei, under the "state"
 * key. The answer goes to the static listener on AppleLoginWebActivity, and the screen then
 * closes. Other URLs load normally and are only logged.
 */
package app.listeners;

import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.sdk.async.AppleStatusPostExecute;
import app.sdk.async.AppleStatusTask;
import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.listener.AppleStatusListener;
import com.example.sdklibrary.ui.activity.AppleLoginWebActivity;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.Util;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;
import com.example.sdklibrary.utils.login.onAppleLoginStateListener;

import java.util.HashMap;

/**
 * 苹果登录页面监听
 */
public final class AppleLoginWebViewClient extends WebViewClient {
    public final AppleLoginWebActivity activity;

    public AppleLoginWebViewClient(AppleLoginWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Log.d(activity.logTag, "shouldOverrideUrlLoading url:" + request.getUrl() + request.getMethod());
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.d(activity.logTag, "onPageFinished url:" + url);
        Log.d(activity.logTag, "getRedirectUri url:" + activity.getRedirectUri(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl()));
        // This is an exact string match, so a finished URL with any extra query or a trailing
        // slash is not recognised and the status query does not run.
        if (url.equals(activity.getRedirectUri(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl()))) {
            // 调用登录状态查询接口查询苹果登录状态
            AppleStatusListener appleStatusListener = new AppleStatusListener() {
                @Override
                public void onQuerySuccess(final AppleStatus response) {
                    Log.d(activity.logTag, "getOauthId:" + response.getData().getOauthId());
                    Log.d(activity.logTag, "getUserType:" + response.getData().getUserType());
                    // The listener is read from the static field when the callback runs, so it is
                    // whichever listener was set last. If it is null on success, the screen is not
                    // finished.
                    onAppleLoginStateListener loginStateListener = AppleLoginWebActivity.loginStateListener;
                    if (loginStateListener != null) {
                        loginStateListener.onAppleLoginSuccess(response);
                        activity.finish();
                    }
                }

                @Override
                public void onQueryFail(int errorCode, String errorMsg) {
                    Log.d(activity.logTag, "code:" + errorCode + "msg:" + errorMsg);
                    onAppleLoginStateListener loginStateListener = AppleLoginWebActivity.loginStateListener;
                    if (loginStateListener != null) {
                        loginStateListener.onAppleLoginFail(errorCode, errorMsg);
                    }
                    // On failure, the toast and finish happen whether or not a listener is set.
                    ToastUtil.showInfo(activity, errorMsg);
                    activity.finish();
                }
            };
            HashMap<String, String> params = new HashMap<String, String>();
            // The status query is keyed only by this device id value.
            params.put("state", Util.getImei(activity));
            // 执行异步任务
            LeLanAsyncTask.newBuilder().setDoInBackground(new AppleStatusTask(params))
                    .setPostExecute(new AppleStatusPostExecute(appleStatusListener)).start(new Void[0]);
        }
        super.onPageFinished(view, url);
    }
}
