/*
 * Exchanges the current login token for a new one through an asynchronous request. refreshToken
 * puts LeLanConfig.login_token in a parameter map and hands it to RefreshTokenTask for the
 * background work. RefreshTokenCallback is wired to an inner listener that reads the reply. With
 * code 0, the new token replaces the old one in the stored user record and in LeLanConfig before
 * the caller is told; any other code, or the listener's error path, goes to the caller's failure
 * method.
 */
package com.example.sdklibrary.utils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

import app.sdk.async.RefreshTokenCallback;
import app.sdk.async.RefreshTokenTask;
import app.sdk.async.LeLanTasks;

public class RefreshTokenUtils {
    private static RefreshTokenUtils refreshTokenUtils;

    public static RefreshTokenUtils getInstance() {
        if (refreshTokenUtils == null) {
            synchronized (RefreshTokenUtils.class) {
                if (refreshTokenUtils == null) {
                    refreshTokenUtils = new RefreshTokenUtils();
                }
            }
        }
        return refreshTokenUtils;
    }

    private RefreshTokenUtils() {

    }

    public void refreshToken(RefreshListener mRefreshListener) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("token", LeLanConfig.login_token);

        RefreshTokenListener listener = new RefreshTokenListener() {
            @Override
            public void getnewtokensuccess(RefreshToken refreshToken) {
                int code = refreshToken.getCode();
                String msg = refreshToken.getMessage();
                // Only code 0 counts as success; any other value passes the server's code and
                // message straight to onRefreshFailure.
                if (code == 0) {
                    String newToken = refreshToken.getData().getToken();

                    // Must run before login_token is overwritten, because it is given the old
                    // token alongside the new one; swapping the two lines would pass the new token
                    // twice.
                    UserUtils.getInstance().updateUserToken(LeLanSDK.getInstance().getContext(), LeLanConfig.login_token, newToken);
                    LeLanConfig.login_token = newToken;
                    mRefreshListener.onRefreshSuccess(newToken);
                } else {
                    mRefreshListener.onRefreshFailure(code, msg);
                }
            }

            // On this path mRefreshListener receives a failure callback.
            @Override
            public void getnewtokenerror() {
                mRefreshListener.onRefreshFailure(-1, "refresh token request failed");
            }
        };

        int defaultType = LeLanTasks.DEFAULT_TYPE;
        // start launches the task and refreshToken returns at once; the outcome arrives later
        // through the listener.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new RefreshTokenTask(parameters))
                .setPostExecute(new RefreshTokenCallback(listener))
                .start(new Void[0]);
    }

    /**
     * Caller's callback for refreshToken: success receives the new token, failure a code and a
     * message.
     */
    public interface RefreshListener {
        void onRefreshSuccess(String token);
        void onRefreshFailure(int code, String msg);
    }
}
