/*
 * Reports a finished bitmap to the share listener, or reports a failure when there is none.
 */
package app.sdk.async;

import android.graphics.Bitmap;

import com.example.sdklibrary.listener.FacebookShareListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class FacebookShareCallback implements IPostExecute {

    public final FacebookShareListener listener;

    public FacebookShareCallback(FacebookShareListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result casts cleanly and takes the failure branch with the fixed message "bitmap
        // is null".
        Bitmap bitmap = (Bitmap) result;
        if (bitmap != null) {
            listener.fbSharedSuccess(bitmap);
        } else {
            listener.fbSharedFaild("bitmap is null");
        }
    }
}
