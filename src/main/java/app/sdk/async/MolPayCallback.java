/*
 * Forwards a finished result to a MolBackInfo listener, cast to MolPayBean.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.MolPayBean;
import com.example.sdklibrary.listener.MolBackInfo;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class MolPayCallback implements IPostExecute {

    public final MolBackInfo listener;

    public MolPayCallback(MolBackInfo listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Null is passed through as null, while an unrelated type throws ClassCastException.
        listener.molBackInfoSuccess((MolPayBean) result);
    }
}
