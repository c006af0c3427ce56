/*
 * Detects a display notch by trying four vendor-specific probes in turn and, on a portrait screen,
 * can clear fullscreen flags so the status bar shows. Each probe returns false on a null context
 * or on any reflection or lookup failure, so a device without that vendor's API falls through to
 * the next probe. deal is the only public entry point. It reports true only when some probe finds
 * a notch and the activity is in portrait.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.WindowManager;

import com.example.sdklibrary.utils.log.LeLanLog;

import java.lang.reflect.Method;

public class LiuHaiScreenUtils {
    /**
     * Returns true only for a notched screen in portrait. For example, a notch in landscape
     * returns false and leaves the window flags untouched. isShowStatuBar matters only on the true
     * path.
     */
    public static boolean deal(Activity activity, boolean isShowStatuBar) {
        if (!huaweiHasNotchInScreen(activity)) {
            if(!oppoHasNotchInScreen(activity)){
                if(!vivoHasNotchInScreen(activity)) {
                    if(!xiaomiHasNotchInScreen(activity)){
                        return false;
                    }
                }
            }
        }
        if (isPortrait(activity)) {
            if (isShowStatuBar) {
                showStatusBar(activity);
            }

            return true;
        } else {

            return false;
        }
    }

    private static boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    private static boolean huaweiHasNotchInScreen(Context context) {
        boolean ret = false;
        if (context == null) {
            return ret;
        }
        try {
            // Loads the vendor's utility class by reflection and calls its static no-argument
            // method. On other devices the class is absent, and the catch keeps the result false.
            ClassLoader classLoader = context.getClassLoader();
            Class hwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = hwNotchSizeUtil.getMethod("hasNotchInScreen");
            ret = (boolean) get.invoke(hwNotchSizeUtil);
            LeLanLog.i("huawei hasNotchInScreen:"+ret);
        } catch (ClassNotFoundException e) {
            LeLanLog.e("huawei hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LeLanLog.e("huawei hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LeLanLog.e("huawei hasNotchInScreen Exception");
        }
        return ret;
    }


    private static boolean oppoHasNotchInScreen(Context context) {
        boolean ret = false;
        if (context == null) {
            return ret;
        }

        try {
            // Checks a declared system feature instead of using reflection, so no class loading is
            // needed here.
            ret = context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
            LeLanLog.i("oppo hasNotchInScreen:"+ret);
        } catch (Exception e) {
            LeLanLog.e("oppo hasNotchInScreen Exception");
        }
        return ret;
    }


    private static boolean xiaomiHasNotchInScreen(Context context) {

        boolean ret = false;
        if (context == null) {
            return ret;
        }
        int result = 0;
        try {
            ClassLoader classLoader = context.getClassLoader();
            // Reads a system property through the hidden SystemProperties class with a default of
            // 0. A missing property or a reflection failure leaves result at 0, and the method
            // then returns false.
            Class systemPropertiesClass = classLoader.loadClass("android.os.SystemProperties");
            Method getInt = systemPropertiesClass.getMethod("getInt",String.class,int.class);
            result = (int) getInt.invoke(systemPropertiesClass,"ro.miui.notch",0);
        }catch (Exception e){
        }
        try {
            LeLanLog.i("xiaomi hasNotchInScreen:"+result);
            // ro.miui.notch 为 1 表示有刘海
            if(result == 1){
                ret = true;
            }else{
                ret = false;
            }
        }catch (Exception e){
            LeLanLog.e("xiaomi hasNotchInScreen Exception");
        }
        return ret;
    }

    private static boolean vivoHasNotchInScreen(Context context) {
        boolean ret = false;
        if (context == null) {
            return ret;
        }
        try {
            ClassLoader classLoader = context.getClassLoader();
            Class FtFeature = classLoader.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);;
            // Passes a fixed feature flag to the static check and uses the boolean it returns
            // directly.
            ret = (boolean) get.invoke(FtFeature, 0x00000020);
            LeLanLog.i("vivo hasNotchInScreen:"+ret);
        } catch (ClassNotFoundException e) {
            LeLanLog.e("vivo hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            LeLanLog.e("vivo hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            LeLanLog.e("vivo hasNotchInScreen Exception");

        }
        return ret;
    }





    private static void showStatusBar(Activity activity) {

        // Clears FLAG_FULLSCREEN on the window attributes and then FLAG_LAYOUT_NO_LIMITS, so the
        // status bar reappears and the content no longer extends under it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.flags &=(~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().setAttributes(lp);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

}
