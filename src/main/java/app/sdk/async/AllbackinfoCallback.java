/*
 * Forwards a finished result to an AllbackinfoListener as an Allbackinfo.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class AllbackinfoCallback implements IPostExecute {

    public final AllbackinfoListener listener;

    public AllbackinfoCallback(AllbackinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onPostExecute(Object result) {
        // A null result passes the cast and reaches the listener as null. Any other type throws
        // ClassCastException here.
        listener.allbackinfosuccess((Allbackinfo) result);
    }
}
