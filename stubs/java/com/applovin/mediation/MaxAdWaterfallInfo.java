// Stand-in for AppLovin MAX's MaxAdWaterfallInfo: the stand-in's waterfall has one network that loaded at once.
package com.applovin.mediation;

import java.util.Collections;
import java.util.List;

public class MaxAdWaterfallInfo {
    MaxAdWaterfallInfo() {
    }

    public String getName() {
        return "stand-in";
    }

    public String getTestName() {
        return "";
    }

    public long getLatencyMillis() {
        return 0L;
    }

    public List<MaxNetworkResponseInfo> getNetworkResponses() {
        return Collections.singletonList(new MaxNetworkResponseInfo());
    }
}
