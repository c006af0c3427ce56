/*
 * Passes a finished result to the listener as a BindingAccount.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class JudgeBindingAccountHandler implements IPostExecute {
    public final JudgeBindingAccountWithEmailListener listener;

    public JudgeBindingAccountHandler(JudgeBindingAccountWithEmailListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result is forwarded as null; any other non-BindingAccount type throws
        // ClassCastException.
        BindingAccount data = (BindingAccount) result;
        listener.onJudgeSuccess(data);
    }
}
