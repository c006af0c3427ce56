package com.taldalia.sdk.utils;

import com.taldalia.game.IntegratedataSDK;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.verify.TaldaLiaProxy;

/**
 * Background jobs of the platform layer.
 */
public class AsyncTaskUtils {

    private static final long RETRY_INTERVAL_MS = 3000;

    /**
     * Reports this install's activation to the TaldaLia server in the background, trying up to
     * times times, and records it once the server takes it.
     */
    public static void activeRetryAsyncTask(final int times) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < times; i++) {
                    if (TaldaLiaProxy.activate()) {
                        IntegratedataSDK.getInstance().setAct(TaldaLiaSDK.getInstance().getContext());
                        TaldaLiaLog.d("activation reported");
                        return;
                    }
                    try {
                        Thread.sleep(RETRY_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                TaldaLiaLog.d("activation not reported after " + times + " tries");
            }
        }).start();
    }
}
