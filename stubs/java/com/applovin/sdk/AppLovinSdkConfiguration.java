// Stand-in for AppLovin's AppLovinSdkConfiguration: what an initialized SDK reports (nothing is read from it).
package com.applovin.sdk;

public final class AppLovinSdkConfiguration {
    AppLovinSdkConfiguration() {
    }
}
