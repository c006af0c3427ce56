/*
 * Receives the outcome of the real-name check for VNRealNameActivity.
 */
package app.listeners;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.listener.VNRealNameListener;
import com.example.sdklibrary.ui.activity.VNRealNameActivity;
import com.example.sdklibrary.utils.ToastUtil;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class RealNameResultListener implements VNRealNameListener {
    public final VNRealNameActivity activity;

    public RealNameResultListener(VNRealNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFail(int errorCode, String errorMessage) {
        // A failure only shows its code and message, for example code:5 message:x, and leaves the
        // screen open for another try.
        ToastUtil.showInfo(this.activity, "code:" + errorCode + " message:" + errorMessage);
    }

    @Override
    public final void onSuccess(String state) {
        LeLanLog.d("VNRealNameActivity onSuccess: " + state);
        // Success marks the current login data as real-name verified before the screen is closed.
        LeLanSDK.getInstance().getLoginData().getData().setIs_real(true);
        this.activity.finish();
    }
}
