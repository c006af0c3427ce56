/*
 * Forwards a finished result to the listener as a RefreshToken.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.listener.RefreshTokenListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class RefreshTokenCallback implements IPostExecute {

    public final RefreshTokenListener listener;

    public RefreshTokenCallback(RefreshTokenListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result reaches the listener as null; any other type throws ClassCastException.
        listener.getnewtokensuccess((RefreshToken) result);
    }
}
