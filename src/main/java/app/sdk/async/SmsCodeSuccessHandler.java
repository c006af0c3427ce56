/*
 * Forwards a finished result to the SMS-code listener as an Allbackinfo.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class SmsCodeSuccessHandler implements IPostExecute {

    public final SmsCodelistener listener;

    public SmsCodeSuccessHandler(SmsCodelistener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Null is passed through as null, while a result of any other type throws
        // ClassCastException.
        listener.ongetsmscodesuccess((Allbackinfo) result);
    }
}
