package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.listener.JudgeBindingAccountWithEmailListener;
import com.example.sdklibrary.ui.activity.JudgeAccountListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class JudgeBindingAccountHandler implements IPostExecute {
    public final JudgeBindingAccountWithEmailListener listener;

    /**
     * JudgeAccountListener must be a JudgeBindingAccountWithEmailListener for this assignment to
     * compile.
     */
    public JudgeBindingAccountHandler(JudgeAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result passes through; other types throw.
        BindingAccount data = (BindingAccount) result;
        listener.onJudgeSuccess(data);
    }
}
