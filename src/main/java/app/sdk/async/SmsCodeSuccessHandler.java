package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.SmsCodelistener;
import com.example.sdklibrary.ui.activity.SMSRegisterListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class SmsCodeSuccessHandler implements IPostExecute {

    public final SmsCodelistener listener;

    /**
     * This compiles only while SMSRegisterListener is a SmsCodelistener, and it is kept under that
     * wider type.
     */
    public SmsCodeSuccessHandler(SMSRegisterListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // The result must be an Allbackinfo or null.
        listener.ongetsmscodesuccess((Allbackinfo) result);
    }
}
