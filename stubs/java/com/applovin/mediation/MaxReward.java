// Stand-in for AppLovin MAX's MaxReward: the default reward (no label, amount 0).
package com.applovin.mediation;

public class MaxReward {
    @Override
    public String toString() {
        return "MaxReward{amount=0, label=}";
    }
}
