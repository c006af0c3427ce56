/*
 * Forwards a finished result to the listener as NumberVerifyInfo.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.NumberVerifyInfo;
import com.example.sdklibrary.listener.NumberVerifyListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class NumberVerifyCallback implements IPostExecute {

    public final NumberVerifyListener listener;

    /**
     * The fully qualified app.listeners type is needed because the simple name here means this
     * class itself. That type must be assignable to NumberVerifyListener.
     */
    public NumberVerifyCallback(app.listeners.NumberVerifyCallback numberVerifyCallback) {
        this.listener = numberVerifyCallback;
    }

    @Override
    public final void onPostExecute(Object result) {
        listener.onGetNumberVerifyCodeSuccess((NumberVerifyInfo) result);
    }
}
