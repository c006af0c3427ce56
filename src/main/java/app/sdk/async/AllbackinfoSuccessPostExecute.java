/*
 * Post-execute step that casts the finished background value to Allbackinfo and passes it straight
 * to allbackinfosuccess with no code check, so a null background result reaches the listener as
 * null.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

public final class AllbackinfoSuccessPostExecute implements IPostExecute {
    private final AllbackinfoListener listener;

    public AllbackinfoSuccessPostExecute(AllbackinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object o) {
        Allbackinfo result = (Allbackinfo) o;

        listener.allbackinfosuccess(result);
    }
}
