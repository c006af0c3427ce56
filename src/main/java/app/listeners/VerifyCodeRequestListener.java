/*
 * Requests a fresh captcha image for the verification-code screen. A click sends the activity's
 * type as "func" in a background task. The async-layer NumberVerifyCallback passes the result to
 * the listener-side NumberVerifyCallback, which draws the image.
 */
package app.listeners;

import android.view.View;

import app.sdk.async.QueryPayOrderTask;
import com.example.sdklibrary.ui.activity.VerifyCodeActivity;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.util.HashMap;

/**
 * 验证码获取Listener
 */

public final class VerifyCodeRequestListener implements View.OnClickListener {

    public final VerifyCodeActivity activity;

    public VerifyCodeRequestListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 换一张: the same request as the screen's first image
        HashMap<String, Object> params = new HashMap<>();
        params.put("func", activity.type);
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new QueryPayOrderTask(params))
                .setPostExecute(new app.sdk.async.NumberVerifyCallback(new NumberVerifyCallback(activity)))
                .start();
    }

}
