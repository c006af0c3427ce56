/*
 * Post-execute step that casts the background value to BindingAccount and reports it through
 * onBindingSuccess without checking any code, so failed or null results reach that same callback.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.listener.BindingWithThirdAccountListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class BindingAccountPostExecute implements IPostExecute {
    private final BindingWithThirdAccountListener listener;

    public BindingAccountPostExecute(BindingWithThirdAccountListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        BindingAccount result = (BindingAccount) o;

        listener.onBindingSuccess(result);
    }
}
