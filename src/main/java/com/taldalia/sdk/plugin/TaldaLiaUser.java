/*
 * Wraps the user plugin that PluginFactory supplies and adds runtime permission handling. init()
 * must run first: it loads the PLUGIN_TYPE_USER plugin, or falls back to SimpleDefaultUser. After
 * that, every other method forwards its arguments unchanged to that one shared plugin.
 * checkPermissions and onRequestPermissionsResult work as a pair, matched by
 * REQUEST_CODE_PERMISSIONS, and send their outcome to TaldaLiaSDK's onGrantedPermissions and
 * onDeniedPermissions.
 */
package com.taldalia.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.taldalia.sdk.IUser;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.base.PluginFactory;
import com.taldalia.sdk.impl.SimpleDefaultUser;
import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 用户插件 类
 */
public class TaldaLiaUser {

    /**
     * Request code of checkPermissions; the activity hands the result back through TaldaLiaSDK.
     */
    public static final int REQUEST_CODE_PERMISSIONS = 9101;

    /**
     * Null until init(). After init it is never null, because SimpleDefaultUser is used when the
     * factory returns nothing. Until then every call below does nothing or returns null/false.
     */
    private IUser userPlugin;
    private static TaldaLiaUser instance;

    private TaldaLiaUser() {
    }

    /**
     * Makes the single instance on the first call, so every caller shares one userPlugin field.
     */
    public static TaldaLiaUser getInstance() {
        if (instance == null) {
            instance = new TaldaLiaUser();
        }
        return instance;
    }

    /**
     * 初始化用户插件
     */
    public void init() {
        TaldaLiaLog.d("taldaliaUser init");
        // Each init() call asks the factory again and overwrites the field, so calling it twice
        // replaces the earlier plugin object.
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(PluginFactory.PLUGIN_TYPE_USER);
        // 未加载到用户插件时使用默认用户
        if (userPlugin == null) {
            userPlugin = new SimpleDefaultUser();
        }
    }

    /**
     * Gives out the plugin itself. Callers that use it directly skip this class's null guards, so
     * they must handle null before init.
     */
    public IUser getUserPluginInstance() {
        return userPlugin;
    }

    /**
     * The plugin decides support for each method name, so the answer can differ between plugins
     * and between the real and the default user.
     */
    public boolean isSupport(String functionName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(functionName);
    }

    /**
     * Requests the permissions not granted yet. The answer arrives in onRequestPermissionsResult;
     * when all are granted already, it is reported at once.
     */
    public void checkPermissions(Activity activity, String[] permissions) {
        // Only the permissions still missing are requested. For example, with CAMERA already
        // granted, a call for CAMERA and STORAGE requests only STORAGE. The later result then
        // reports only STORAGE, so CAMERA is never reported as granted. An empty input array
        // reports an empty grant at once.
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            TaldaLiaSDK.getInstance().onGrantedPermissions(permissions);
        } else {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE_PERMISSIONS);
        }
    }

    /**
     * Splits the answer to checkPermissions into granted and denied permissions and reports both
     * (an empty part is not reported).
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results with any other request code are ignored, so every permission result can be
        // passed in without being misread.
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        // The loop stops at the shorter of the two arrays. If the result arrays are empty, nothing
        // is reported to TaldaLiaSDK at all.
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            (grantResults[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(permissions[i]);
        }
        if (!granted.isEmpty()) {
            TaldaLiaSDK.getInstance().onGrantedPermissions(granted.toArray(new String[0]));
        }
        if (!denied.isEmpty()) {
            TaldaLiaSDK.getInstance().onDeniedPermissions(denied.toArray(new String[0]));
        }
    }

    /**
     * Before init, this returns silently and no login result reaches the game.
     */
    public void login() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.login();
    }

    public void switchLogin() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.switchLogin();
    }

    public void logout() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.logout();
    }

    public void exit() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.exit();
    }

    /**
     * Before init this is false; after init it is whatever the plugin returns.
     */
    public boolean showAccountCenter() {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.showAccountCenter();
    }

    public void submitExtraData(UserExtraData extraData) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.submitExtraData(extraData);
    }

    public void extEventFunc(String eventData) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.extEventFunc(eventData);
    }

    public void extendedFunctionInterface(Context context, int code, String data) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.extendedFunctionInterface(context, code, data);
    }

    /**
     * Like the other string getters here, this returns null before init, so callers must accept
     * null.
     */
    public String getADParams(Context context) {
        if (userPlugin == null) {
            return null;
        }
        return userPlugin.getADParams(context);
    }

    public String getChannelDealer(Context context) {
        if (userPlugin == null) {
            return null;
        }
        return userPlugin.getChannelDealer(context);
    }

    /**
     * Null before init, so TaldaLiaPlatform falls back to the config file's channel.
     */
    public String getCurrChannel(Context context) {
        if (userPlugin == null) {
            return null;
        }
        return userPlugin.getCurrChannel(context);
    }

    public String getSubChannel(Context context) {
        if (userPlugin == null) {
            return null;
        }
        return userPlugin.getSubChannel(context);
    }

    /**
     * Before init the callBackId is dropped and no answer comes for it.
     */
    public void queryAge(int callBackId) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryAge(callBackId);
    }

    public void queryBindPhone(int callBackId) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryBindPhone(callBackId);
    }

    public void queryProducts() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryProducts();
    }

    /**
     * Before init this returns null rather than a status string.
     */
    public String querySwitchStatus(JSONObject param) {
        if (userPlugin == null) {
            return null;
        }
        return userPlugin.querySwitchStatus(param);
    }

    public void realName() {
        if (userPlugin == null) {
            return;
        }
        userPlugin.realName();
    }

    public void scanningFunction(Context context, String data) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.scanningFunction(context, data);
    }

    public void userExtraMethodEntrance(int code) {
        if (userPlugin == null) {
            return;
        }
        userPlugin.userExtraMethodEntrance(code);
    }
}
