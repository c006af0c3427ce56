/*
 * Forwards a finished result to the SMS-code listener as an Allbackinfo.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class SmsCodeSuccessNotifier implements IPostExecute {

    public final SmsCodelistener listener;

    public SmsCodeSuccessNotifier(SmsCodelistener smsCodelistener) {
        this.listener = smsCodelistener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result reaches the listener unchanged; a result of any other type throws
        // ClassCastException.
        listener.ongetsmscodesuccess((Allbackinfo) result);
    }
}
