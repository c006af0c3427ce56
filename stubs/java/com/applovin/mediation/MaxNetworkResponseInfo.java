// Stand-in for AppLovin MAX's MaxNetworkResponseInfo: one network of the stand-in waterfall, loaded.
package com.applovin.mediation;

import android.os.Bundle;

public class MaxNetworkResponseInfo {
    MaxNetworkResponseInfo() {
    }

    public String getMediatedNetwork() {
        return "AppLovin (stand-in)";
    }

    public String getAdLoadState() {
        return "AD_LOADED";
    }

    public long getLatencyMillis() {
        return 0L;
    }

    public Bundle getCredentials() {
        return new Bundle();
    }

    public MaxError getError() {
        return null;
    }
}
