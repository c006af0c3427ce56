/*
 * Post step that casts the background value to Bindphone and passes it to phonebindsucces whatever
 * it holds, leaving any success check to the listener.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.listener.PhoneBindListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class PhoneBindPostExecute implements IPostExecute {
    private final PhoneBindListener listener;

    public PhoneBindPostExecute(PhoneBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        Bindphone result = (Bindphone) o;

        listener.phonebindsucces(result);
    }
}
