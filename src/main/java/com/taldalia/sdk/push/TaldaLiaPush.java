/*
 * A singleton front for push messaging that forwards each call to FCMHelper's shared instance.
 * init passes the activity to it, and the push-data and tag calls go straight to it.
 */
package com.taldalia.sdk.push;

import android.app.Activity;
import android.util.Log;

import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.push.fcm.FCMHelper;

public class TaldaLiaPush {

    private static  final String TAG = "TaldaLiaPush";
    static TaldaLiaPush instance;
    /**
     * private构造函数
     */
    private TaldaLiaPush() {

    }

    /**
     * getInstance()方法
     *
     */
    public static TaldaLiaPush getInstance() {
        // Double-checked creation: the lock is taken only while no instance exists yet.
        if (instance == null) {
            // 采用双重检查锁定(double-checked locking)的形式, 这样可以避免不必要的同步
            synchronized (TaldaLiaPush.class) {
                if (instance == null) {
                    instance = new TaldaLiaPush();
                }
            }
        }
        return instance;
    }

    public void init(Activity activity){
        Log.d(TAG,"TaldaLiaPush init...");
        FCMHelper.getInstance().initFcm(activity);
    }

    /**
     * Data of the notification that opened the game, as JSON; "" when it was not opened by one.
     */
    public String getPushData() {
        return FCMHelper.getInstance().getPushData();
    }

    public void getTagList(ResultListener listener) {
        // Reports the tag list synchronously with code 0; a null listener throws.
        listener.onSuccessResult(0, FCMHelper.getInstance().getTagList());
    }

    public void setTag(String tag) {
        FCMHelper.getInstance().addTags(tag);
    }

    /**
     * Tags separated by commas.
     */
    public void setBatchTag(String tags) {
        // Splits on commas without trimming, so "a, b" adds "a" and " b"; a null string throws.
        FCMHelper.getInstance().addTags(tags.split(","));
    }

}
