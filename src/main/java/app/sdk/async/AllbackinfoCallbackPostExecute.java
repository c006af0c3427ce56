/*
 * Hands an Allbackinfo result to an AllbackinfoListener: onPostExecute casts the task result and
 * calls allbackinfosuccess with it, with no checks of its own.
 */
package app.sdk.async;

import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPostExecute;

/**
 * @Description: Allbackinfo 结果返回给监听
 */

public final class AllbackinfoCallbackPostExecute implements IPostExecute {
    public final AllbackinfoListener listener;

    public AllbackinfoCallbackPostExecute(AllbackinfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPostExecute(Object result) {
        // A null result from a failed background request casts to null and is forwarded as null.
        Allbackinfo allbackinfo = (Allbackinfo) result;
        listener.allbackinfosuccess(allbackinfo);
    }

}
