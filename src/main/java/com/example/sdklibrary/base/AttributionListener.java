/*
 * Handles AppsFlyer conversion callbacks by logging successful conversion data under the LeLanSDK
 * tag. The failure and app-open attribution callbacks do nothing.
 */
package com.example.sdklibrary.base;

import android.util.Log;

import com.appsflyer.AppsFlyerConversionListener;

import java.util.Map;

public final class AttributionListener implements AppsFlyerConversionListener {
    /**
     * map.toString() is called with no null check, so a null map would throw NullPointerException.
     */
    @Override
    public final void onConversionDataSuccess(Map<String, Object> map) {
        //获得转换数据
        Log.d("LeLanSDK", "AppsFlyerConversionListener onConversionDataSuccess map=" + map.toString());
    }

    @Override
    public final void onConversionDataFail(String s) {
    }

    @Override
    public final void onAppOpenAttribution(Map<String, String> map) {
    }

    @Override
    public final void onAttributionFailure(String s) {

    }
}
