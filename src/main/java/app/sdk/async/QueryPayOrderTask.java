package app.sdk.async;

import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IDoInBackground;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.IPublishProgress;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class QueryPayOrderTask implements IDoInBackground {
    @Override
    public final Object doInBackground(IPublishProgress publisher, Object[] params) {
        // Never assigned, so this task always returns null to its post-execute step.
        Object obj = null;
        try {

            LeLanLog.d("queryPayOrder doInBackground before times = " + System.currentTimeMillis());

            LeLanLog.d("queryPayOrder doInBackground after times = " + System.currentTimeMillis());

        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
