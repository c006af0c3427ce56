package com.taldalia.sdk.plugin;

import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;

/**
 * 分享 类 (extended function 8001)
 */
public class TaldaLiaShare {

    private static TaldaLiaShare instance;

    private TaldaLiaShare() {
    }

    public static TaldaLiaShare getInstance() {
        if (instance == null) {
            instance = new TaldaLiaShare();
        }
        return instance;
    }

    /**
     * No channel of the project offers a share plugin, so the game is told at once that nothing
     * was shared.
     */
    public void share(ShareParams params) {
        TaldaLiaLog.d("TaldaLiaShare share: no share plugin");
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8001, false, "no share plugin");
    }
}
