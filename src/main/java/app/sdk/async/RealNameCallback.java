/*
 * Turns a RealName response into a success or failure call on the listener, with code 0 meaning
 * success.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.listener.VNRealNameListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

import app.listeners.RealNameResultListener;

public final class RealNameCallback implements IPostExecute {

    public final VNRealNameListener listener;

    /**
     * The RealNameResultListener argument is stored as a VNRealNameListener, so it must be a
     * subtype of it.
     */
    public RealNameCallback(RealNameResultListener realNameListener) {
        this.listener = realNameListener;
    }

    @Override
    public final void onPostExecute(Object result) {
        RealName realName = (RealName) result;
        // A null result throws here, so the background step must supply a RealName.
        if (realName.getCode() == 0) {
            listener.onSuccess(realName.getMessage());
        } else {
            listener.onFail(realName.getCode(), realName.getMessage());
        }
    }
}
