/*
 * Post-execute step that splits an AppleStatus by its code: 0 sends the whole object to
 * onQuerySuccess, and any other code sends the code and message to onQueryFail.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.listener.AppleStatusListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class AppleStatusPostExecute implements IPostExecute {
    private final AppleStatusListener listener;

    public AppleStatusPostExecute(AppleStatusListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        // Requires a non-null AppleStatus, since getCode is read with no check.
        AppleStatus result = (AppleStatus) o;

        int code = result.getCode();


        if (code == 0) {
            listener.onQuerySuccess(result);
        } else {
            listener.onQueryFail(result.getCode(), result.getMessage());
        }
    }
}
