/*
 * Hosts the Unity player as the game's Android activity and bridges it to the TaldaLia SDK and to
 * device services. Unity calls in through public methods, chiefly SdkCallFunc, which dispatches on
 * a call name and returns a string. Java answers Unity through UnitySendMessage to the
 * "SdkGameObject" object, mostly as OnSdkCallfunc messages of '#'-joined fields with the event
 * name first. onCreate sets up a fullscreen window, a splash image, the screen size and the notch
 * flag. SDK start-up waits for Unity to send "UnityStart" or "initSdk", and GetSDKConfig and
 * ShowExitDailog do nothing until setSdkInit("1") marks the SDK ready. Shared fields such as
 * login_status, other_info and the brightness settings are written both by Unity calls and by
 * UI-thread runnables.
 */
package com.obmelor.xianxia;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.taldalia.sdk.PayParams;
import com.taldalia.sdk.ProductQueryResult;
import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.UserExtraData;
import com.taldalia.sdk.platform.TaldaLiaExitListener;
import com.taldalia.sdk.platform.TaldaLiaInitListener;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.taldalia.sdk.plugin.TaldaLiaShare;
import com.taldalia.sdk.verify.UToken;
import com.obmelor.xianxia.httprequest.DownloadPatchManager;
import com.obmelor.xianxia.httprequest.DownloadSubpackageManager;
import com.obmelor.xianxia.input.InputDialogManager;
import com.obmelor.xianxia.input.InputDialogSetting;
import com.obmelor.xianxia.input.WellcomeDialog;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerNativeActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

/**
 * Extends the Unity native activity so that the inherited mUnityPlayer can host the splash overlay
 * and receive key events, focus changes and quit from the lifecycle overrides below.
 */
public class UnityMainActivity extends UnityPlayerNativeActivity {
    private final String appkey = "YOUR_APP_KEY";
    /**
     * Path of the last package handed to RunDownloadApk or RunDownloadGame. The install runnable
     * reads this field when it runs on the UI thread, not the argument as it was at call time.
     */
    private String apkPath = null;
    /**
     * Set only by setSdkInit. While it is false, initSdk starts the SDK again on every call,
     * GetSDKConfig answers "" for every key, and ShowExitDailog returns without showing anything.
     */
    private boolean is_init = false;
    /**
     * Becomes true once Unity sends "UnityStart". From then on OnBackButtonClick hands the back
     * key to Unity instead of opening the SDK exit flow.
     */
    private boolean isUnityStart = false;
    /**
     * Returned to Unity by SdkCallFunc("init_status"). It stays "" until setSdkInit receives "1",
     * then becomes "true" and is never reset, even if is_init is later cleared.
     */
    private String init_status = "";
    /**
     * Polled by Unity through the "login_status" and "login_status2" calls. It holds "4#<token
     * JSON>" after loginsucceed or a switch with a token, and the bare code for any other login
     * result. It becomes "" after a logout, a switch without a token, OnRelogin or an explicit
     * clear.
     */
    private String login_status = "";
    /**
     * Name of the last lifecycle callback seen, for example "onpause" or "fouceschange", which
     * Unity can read with SdkCallFunc("otherinfo").
     */
    String other_info = "";
    /**
     * Holds the raw argument string of the last SdkCallFunc("no_show_fail", ...) call.
     */
    private String no_show_fail = "false";
    /**
     * Filled by requestListPermissions only when its remember argument is true; the array
     * reference is kept as passed.
     */
    private String[] initSdkReqPermissionList;//用于存储初始化SDK时申请标记的权限列表

    /**
     * Splash image laid over the Unity view. It is null whenever no splash is attached, and
     * onHideSplash uses that to skip removal.
     */
    private ImageView bgView = null;
    /**
     * While this is false, SetLight and both changeAppBrightness overloads return at once. Unity
     * turns it on with SdkCallFunc("enable_setlight", "true").
     */
    private boolean enable_setlight = false;//默认给false，即不支持调光。


    //---------------------------------游戏基础设置---------------------------------//
    private int gameWidth;//游戏宽度
    /**
     * Both sizes are taken from the display metrics once in onCreate. updateUnityLayoutSize
     * reapplies them to the Unity view, so later changes in metrics do not alter them.
     */
    private int gameHeight;//游戏高度


    //---------------------------------封装SDK数据---------------------------------//
    /**
     * Notch support flag (0x00010000), passed to LayoutParamsEx.addHwFlags.
     */
    public static final int FLAG_NOTCH_SUPPORT = 65536;

    /**
     * Whether there is a vivo notch in screen
     */
    public static final int NOTCH_IN_SCREEN_VOIO = 0x00000020;

    /**
     * Whether there are vivo rounded corners in screen
     */
    public static final int ROUNDED_IN_SCREEN_VOIO = 0x00000008;

    /**
     * Result of the one-time manufacturer probe in enableLiuHai. While it is false,
     * GetLiuHaiHeight reports 0 and SdkCallFunc("isliuhai") reports "false".
     */
    private boolean is_liuhai = false;
    /**
     * Guards enableLiuHai so the reflective probes run at most once per activity instance.
     */
    private boolean is_liuhai_check = false;//是否已检测过刘海

    //---------------------------------屏幕亮度自适应---------------------------------//

    //是否启用调光。
    private boolean _auto_light = true;
    /**
     * Overwritten in onCreate with the current screen brightness and by the one-argument
     * changeAppBrightness. ResetLight sends this value back through SetLight.
     */
    private int defaultLigt = 150;//默认是150。
    /**
     * Last requested level. SetLight stores the raw value here, and its UI-thread runnable clamps
     * the field in place before applying it.
     */
    private int settingLigt = 30;
    /**
     * Lower clamp for SetLight; together with max_light it can be replaced by
     * SdkCallFunc("minmaxlight", "min#max"). With the defaults, a request of 10 becomes 20 and a
     * request of 250 becomes 230.
     */
    private int min_light = 20;
    private int max_light = 230;
    //---------------------------------亮度设置相关代码块结束---------------------------------//

    //---------------------------------游戏通过SDK- 输入框---------------------------------//
    private InputDialogSetting setting;


    //---------------------------------欢迎弹窗---------------------------------//
    private WellcomeDialog wcDialog = null;

    //---------------------------------图片   上传---------------------------------//
    private Object captureLock = new Object();

    /**
     * Target file for the next Unity screenshot, set by getCapture. While it is "",
     * CaptureCameraResult saves nothing and instead wakes a thread waiting on captureLock.
     */
    private String save_path = "";

    //---------------------------------热更+分包下载---------------------------------//
    private DownloadPatchManager patchDownMgr;//管理热更新下载
    /**
     * Each DownloadPatch or DownloadSubpack call puts a fresh manager in these fields. The
     * matching Finish method calls Clear and nulls the field, and DownloadSubpackChgStatus is
     * ignored while the field is null.
     */
    private DownloadSubpackageManager subDownMgr;//管理分包下载


    //--------------------------------屏幕显示控制(解决因输入法弹窗导致屏幕分辨率改变)---------------------------------//
    private boolean isUpdateLayoutSize = false;

    //---------------------------------权限申请标签---------------------------------//
    private boolean isAfterInitSDK = false;//是否自动申请需要游戏自己申请的权限

    /**
     * Reached from SdkCallFunc("UnityStart"). It marks Unity as running, which moves back-key
     * handling to Unity, then starts the SDK unless setSdkInit has already marked it ready.
     */
    private void OnUnityStart() {
        isUnityStart = true;
        initSdk("");
    }


    /**
     * From API 28 (P) the window may extend into the cutout along the short screen edges, and it
     * is made fullscreen with a translucent navigation bar. Earlier versions keep their defaults.
     */
    private void initDisplayCutoutMode() {
        int currentVersion = android.os.Build.VERSION.SDK_INT;
        if (currentVersion >= android.os.Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
            // Be sure to keep the app always full screen:
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // Translucent navigation bar:
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }


    /**
     * Runs last in onCreate. It records the display size later used by updateUnityLayoutSize,
     * seeds defaultLigt from the current screen brightness for ResetLight, and runs the notch
     * probe so is_liuhai is ready before Unity asks.
     */
    private void initGameSetting() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        gameWidth = dm.widthPixels;
        gameHeight = dm.heightPixels;
        //处理屏幕亮度，一开始初始化。
        defaultLigt = BrightnessUtil.getScreenBrightness(this);
        //处理刘海。
        enableLiuHai();
    }

    /**
     * 初始化出海版本的SDK
     */
    private void initOutSeasSDK() {
        // Each result reaches Unity as OnSdkCallfunc("<event>#<data>"), the event named after the
        // listener method; login results are also kept in login_status.
        TaldaLiaPlatform.getInstance().init(this, new TaldaLiaInitListener() {
            @Override
            public void onInitResult(int code, String msg) {
                // Init results carry the code and the SDK message, for example
                // "onInitResult#0#ok".
                sendSdkCallfunc("onInitResult#" + code + "#" + msg);
            }

            @Override
            public void onLoginResult(int code, UToken uToken) {
                // Code 4 goes through loginsucceed with the UToken serialized by Gson, so Unity
                // gets "onLoginResult#4#<token JSON>". Any other code is stored and sent bare.
                if (code == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putString("token", new Gson().toJson(uToken));
                    loginsucceed(bundle);
                } else {
                    // Codes other than 4 carry no token; Unity receives only the code, for example
                    // "onLoginResult#2".
                    login_status = String.valueOf(code);
                    sendSdkCallfunc("onLoginResult#" + login_status);
                }
            }

            @Override
            public void onSwitchAccount() {
                // A switch without a token clears the stored login, so a later login_status poll
                // returns "".
                login_status = "";
                sendSdkCallfunc("onSwitchAccount#");
            }

            @Override
            public void onSwitchAccount(UToken uToken) {
                // The switched-to account is stored in the same "4#<token JSON>" form that
                // loginsucceed uses, so a poller cannot tell it from a fresh login.
                login_status = "4#" + new Gson().toJson(uToken);
                sendSdkCallfunc("onSwitchAccount#" + login_status);
            }

            @Override
            public void onLogout() {
                // A logout clears the stored login before Unity is told, so a poll made after the
                // message arrives returns "".
                login_status = "";
                sendSdkCallfunc("onLogout#");
            }

            @Override
            public void onPayResult(int code, String msg) {
                sendSdkCallfunc("onPayResult#" + code + "#" + msg);
            }

            @Override
            public void onQueryAgeResult(int result) {
                sendSdkCallfunc("onQueryAgeResult#" + result);
            }

            @Override
            public void onBindPhoneQueryResult(int result) {
                sendSdkCallfunc("onBindPhoneQueryResult#" + result);
            }

            @Override
            public void onBindPhoneResult(int result) {
                sendSdkCallfunc("onBindPhoneResult#" + result);
            }

            @Override
            public void onStateRequestResult(String data) {
                sendSdkCallfunc("onStateRequestResult#" + data);
            }

            @Override
            public void onRealNameResult(int result) {
                sendSdkCallfunc("onRealNameResult#" + result);
            }

            @Override
            public void onExtendedFunctionInterface(int code, boolean isSucc, String data) {
                // Sends four fields: event, code, success flag as "true" or "false", then data. A
                // split on '#' limited to four parts keeps data whole even if it contains '#'.
                sendSdkCallfunc("onExtendedFunctionInterface#" + code + "#" + isSucc + "#" + data);
            }

            @Override
            public void onProductQueryResult(List<ProductQueryResult> results) {
                // Query results follow the event name as a JSON array of ProductQueryResult
                // objects.
                sendSdkCallfunc("onProductQueryResult#" + new Gson().toJson(results));
            }
        });
    }

    /**
     * Common path for SDK events to Unity. It logs the message, then delivers it to OnSdkCallfunc
     * on the "SdkGameObject" scene object. onRequestPermissionsResult builds and sends its message
     * the same way without calling this method.
     */
    private void sendSdkCallfunc(String message) {
        Log.i("Unity", "OnSdkCallfunc, args: " + message);
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnSdkCallfunc", message);
    }

    private String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + ((i >> 24) & 0xFF);
    }


    /**
     * 判断是否小米
     */
    public static boolean isXiaomi() {
        // Exact, case-sensitive comparison of Build.MANUFACTURER with the literal.
        // hasNotchInScreenAtXiaoMi uses it as a second gate after the upper-cased manufacturer
        // switch in enableLiuHai.
        return "Xiaomi".equals(android.os.Build.MANUFACTURER);
    }

    /**
     * 用于打开其他类
     */
    private String openOtherClass(String message) {
        //message 通过#分割，class#staticfunction#memberfunction#functionarg
        String msg = "true";
        // message is "class#staticMethod#memberMethod#arg". For example, "a.B#getInstance#open#x"
        // calls a.B.getInstance() and then open("x") on the object it returns. Fewer than four
        // parts ends in "argsnotenough:", and an argument holding '#' is cut at that '#', because
        // only param[3] is passed.
        String[] param = message.split("#");
        try {
            // The class is resolved by its fully qualified name through this class's loader.
            Class con = Class.forName(param[0]);
            Method methodStatic = con.getMethod(param[1]);
            // The static method must be public and take no arguments, and it is invoked with a
            // null target. Its return value is the object the member method is called on.
            Object obj = methodStatic.invoke(null);

            // The member method must be public and take exactly one String parameter.
            Method methodMember = con.getMethod(param[2], new Class[]{String.class});
            methodMember.invoke(obj, new Object[]{param[3]});
        } catch (ClassNotFoundException e) {
            msg = "classnotfound";
        } catch (NoSuchMethodException e) {
            msg = "methodnotfound:";
        } catch (InvocationTargetException e) {
            msg = "InvocationTarget:";
        } catch (IllegalAccessException e) {
            msg = "IllegalAccess:";
        } catch (ArrayIndexOutOfBoundsException e) {
            msg = "argsnotenough:";
        }
        // Every failure is logged with the original message. The only caller, inside SdkCallFunc,
        // runs this on the UI thread and ignores the returned status.
        if (!msg.equals("true")) {
            Log.d("Unity", "openOtherError:" + msg + "," + message);
        }
        return msg;
    }


    /**
     * 用于关闭Android的自动亮度调节。
     *
     * @param activity
     */
    public static void stopAutoBrightness(Activity activity) {
        // Changes the system-wide brightness mode, not only this window's. Writing Settings.System
        // needs the WRITE_SETTINGS grant, and without it the platform throws SecurityException.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
    }

    /**
     * 获取wifi信息。
     */
    private String wifiInfo() {
        // Uses the application context to look up the Wi-Fi service.
        Context context = getApplication().getApplicationContext();
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        String msg = "";
        // A null BSSID is taken as no Wi-Fi connection and yields "".
        if (wifiInfo.getBSSID() != null) {
            // Buckets the RSSI into five levels, 0 to 4.
            int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), 5);
            //链接速度。
            int speed = wifiInfo.getLinkSpeed();
            //链接端得名字。
            String wifi_name = wifiInfo.getSSID();
            //链接端得ip
            int cIp = wifiInfo.getIpAddress();
            // Without fine location permission the result is "" even while connected. The check
            // comes after the SSID and IP are read but before anything is returned.
            if (!PermissionUtils.checkPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION})) {
                return msg;
            }
            //mac地址。
            String mac = wifiInfo.getMacAddress();
            //拼数据。
            String wip = intToIp(cIp);
            //信号等级#IP#mac#名称#速度#Mbps
            msg = level + "#" + wip + "#" + mac + "#" + wifi_name + "#" + speed + "#" + "Mbps";
        }
        return msg;
    }

    /**
     * 启动第三方应用。
     */
    public void CallThirdApp(String packagename) {
        //打开包。
        Intent intent = this.getPackageManager().getLaunchIntentForPackage(packagename);
        // getLaunchIntentForPackage returns null when the package is absent or has no launch
        // activity, and startActivity then throws. Through SdkCallFunc("CallThirdApp") that
        // exception is swallowed and "" is returned.
        this.startActivity(intent);
    }

    /**
     * Unity-拍照上传区域。
     */
    public void CaptureCameraResult(byte[] bytes) {
        // bytes must be an encoded image that BitmapFactory can read. Undecodable data gives a
        // null bitmap, and the compress call below then throws.
        Log.d("taldalia", "== CaptureCameraResult ==" + bytes.length);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // When getCapture has set a path, the image is written there as PNG. With no path nothing
        // is saved, and notify wakes at most one thread waiting on captureLock.
        if (!save_path.equals("")) {
            File file = new File(save_path);
            try {
                // A file left by an earlier capture to the same path is written over.
                boolean createNewFile = file.createNewFile() || file.isFile();
                // Returns only when the path exists but is not a regular file, such as a directory
                // of that name. An IOException from createNewFile is logged and writing is still
                // attempted.
                if (!createNewFile)
                    return;

            } catch (IOException e) {
                e.printStackTrace();
            }
            FileOutputStream outputStream = null;
            try {
                // Opening the stream truncates any existing file. A failure here, for example a
                // missing parent directory, abandons the save.
                outputStream = new FileOutputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            }
            // The quality value 100 has no effect on PNG output, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            //保存截图文件
            try {
                // Flush and close are tried separately, so a failed flush still leads to the close
                // below.
                outputStream.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            synchronized (captureLock) {
                captureLock.notify();
            }
        }
    }

    /**
     * 下载热更新。
     */
    public void DownloadPatch(String lastPatchUrl) {
        // The one-argument form catches and logs any exception from setup or download. The
        // five-argument overload below lets exceptions reach its caller.
        try {
            // A new manager replaces any previous reference, and SetDownloadArgs, Init and
            // Download are then called in that order.
            patchDownMgr = new DownloadPatchManager();
            patchDownMgr.SetDownloadArgs(lastPatchUrl);
            patchDownMgr.Init();
            patchDownMgr.Download();
        } catch (Exception e) {
            Log.e("Unity", "DownloadPatch: ", e);
        }
    }

    /**
     * Hands the URL, lastPathMd5, path, version and jsondata to SetDownloadArgs, then follows the
     * same Init-then-Download order. Nothing here catches exceptions.
     */
    public void DownloadPatch(String lastPatchUrl, String lastPathMd5, String path, int version, String jsondata) {
        patchDownMgr = new DownloadPatchManager();
        patchDownMgr.SetDownloadArgs(lastPatchUrl, lastPathMd5, path, version, jsondata);
        patchDownMgr.Init();
        patchDownMgr.Download();
    }

    /**
     * 下载分包。
     */
    public void DownloadSubpack(String lastPatchUrl) {
        // Same sequence as DownloadPatch, but on the subpackage manager, with exceptions logged
        // under the DownloadSubpack tag.
        try {
            subDownMgr = new DownloadSubpackageManager();
            subDownMgr.SetDownloadArgs(lastPatchUrl);
            subDownMgr.Init();
            subDownMgr.Download();
        } catch (Exception e) {
            Log.e("Unity", "DownloadSubpack: ", e);
        }

    }

    /**
     * Five-argument subpackage form; like its patch twin, it leaves exceptions to the caller.
     */
    public void DownloadSubpack(String lastPatchUrl, String lastPathMd5, String path, int version, String jsondata) {
        subDownMgr = new DownloadSubpackageManager();
        subDownMgr.SetDownloadArgs(lastPatchUrl, lastPathMd5, path, version, jsondata);
        subDownMgr.Init();
        subDownMgr.Download();
    }

    /**
     * Forwards a status string to the running subpackage download. It is ignored before any
     * download starts and after OnDownloadSubpackFinish has dropped the manager.
     */
    public void DownloadSubpackChgStatus(String status) {
        if (subDownMgr != null)
            subDownMgr.ChangeStatus(status);
    }

    // 结束下载进程
    public void OnDownloadPatchStop() {

        // Stop and finish share one path: both clear the patch manager and drop it.
        OnDownloadPatchFinish();
    }

    // 结束下载进程
    public void OnDownloadSubpackEnd() {

        // Ends the subpackage download the same way as a normal finish.
        OnDownloadSubpackFinish();
    }

    /**
     * 通用接口。
     */
    public void ExtendedFunctionInterface(String str) {
        // "code#data": the data (JSON) is everything after the first '#'.
        String[] args = str.split("#", 2);
        // A non-numeric or empty code makes parseInt throw NumberFormatException to the caller.
        // With "7" alone, the data passed is "".
        TaldaLiaPlatform.getInstance().extendedFunctionInterface(this, Integer.parseInt(args[0]), args.length > 1 ? args[1] : "");
    }

    /**
     * 将本设备上已安装的所有应用的名称放集合里。
     */
    public String GetAllPackageName() {
        // Returns each installed app's label followed by '#', for example "Notes#Clock#", so a
        // split leaves an empty last field. On Android 11 and later the list holds only packages
        // visible to this app.
        StringBuilder value = new StringBuilder();
        PackageManager pckMan = getPackageManager();
        List<PackageInfo> packageInfo = pckMan.getInstalledPackages(0);
        for (int i = 0; i < packageInfo.size(); i++) {
            PackageInfo pInfo = packageInfo.get(i);
            // Each package's APK path and label are logged before the label is appended.
            String packName = pInfo.applicationInfo.sourceDir;
            Log.i("package path", packName);
            String appName = pInfo.applicationInfo.loadLabel(pckMan).toString();
            Log.i("apk name", appName);
            value.append(pInfo.applicationInfo.loadLabel(pckMan)).append("#");
        }
        return value.toString();
    }

    /**
     * 获取移动设备本地IMEI。
     */
    public String GetDeviceIdIMEI() {
        // "10000" is returned unchanged when READ_PHONE_STATE is not granted or when the telephony
        // call throws. Either telephony call may also return null, which is passed on.
        String DeviceId = "10000";
        try {
            String[] StringList = {Manifest.permission.READ_PHONE_STATE};
            if (!PermissionUtils.checkPermissions(this, StringList)) {
                return DeviceId;
            }
            TelephonyManager TelephonyMgr = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getImei is used from API 26 (O); older versions fall back to getDeviceId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                DeviceId = TelephonyMgr.getImei();
            } else {
                DeviceId = TelephonyMgr.getDeviceId();
            }
        } catch (Exception exception) {

        }
        return DeviceId;
    }


    //判断刘海。
    public int GetLiuHaiHeight() {
        // Dispatches on the upper-cased manufacturer to the matching height helper. An unlisted
        // manufacturer, or is_liuhai being false, gives 0. The helpers differ in source: resource
        // pixel sizes, a raw integer resource, a fixed number, or window insets.
        if (is_liuhai) {
            int[] iArrayRet;
            switch (Build.MANUFACTURER.toUpperCase()) {
                case "HUAWEI":
                    iArrayRet = getNotchSizeAtHuaWei();
                    // Element 1 of the pair from getNotchSizeAtHuaWei is used. When reflection
                    // fails, the helper's default {0, 0} gives 0.
                    return iArrayRet[1];
                case "VIVO":
                    return getNotchHeigthAtVivo();
                case "XIAOMI":
                    return getNotchHeigthAtXiaoMi();
                case "OPPO":
                    return getNotchHeigthAtOppo();
                case "SAMSUNG":
                    return getNotchHeigthAtSamsung();
                case "ONEPLUS":
                    return getNotchHeigthAtOnePlus();
                case "NUBIA":
                    return getNotchHeigthAtNubia();
                case "MEIZU":
                    return getNotchHeigthAtMeiZu();
                case "LENOVO":
                    return getNotchHeigthAtLenovo();
            }
        }
        return 0;
    }

    public String GetNetworkType() {
        // Returns "WIFI", "2G", "3G" or "4G", the raw subtype name for other mobile subtypes, or
        // "" when disconnected or on any other transport.
        String strNetworkType = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            String _strSubTypeName = networkInfo.getSubtypeName();
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                strNetworkType = "WIFI";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Mobile subtypes are grouped by constant. Any subtype not listed, for example
                // NETWORK_TYPE_NR, falls through to default.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:  // GPRS
                    case TelephonyManager.NETWORK_TYPE_EDGE:  // EDGE 2.75G
                    case TelephonyManager.NETWORK_TYPE_CDMA:  //cdma
                    case TelephonyManager.NETWORK_TYPE_1xRTT: // 1xRTT 2G
                    case TelephonyManager.NETWORK_TYPE_IDEN:  //iDen
                        strNetworkType = "2G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:    // UMTS 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:  //EVDO 0
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:  //EVDO A
                    case TelephonyManager.NETWORK_TYPE_HSDPA:   // HSDPA 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSUPA:   // HSUPA 3.5G
                    case TelephonyManager.NETWORK_TYPE_HSPA:    // HSPA 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:   //EVDO B eHRPD 3G
                    case TelephonyManager.NETWORK_TYPE_HSPAP:   // HSPAP 3G
                        strNetworkType = "3G";
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:   //LTE 4G
                        strNetworkType = "4G";
                        break;
                    default:
                        // The default case maps three subtype names to "3G" regardless of case, so
                        // "wcdma" gives "3G", and passes any other name through unchanged.
                        if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA") || _strSubTypeName.equalsIgnoreCase("WCDMA")
                                || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                            strNetworkType = "3G";
                        } else {
                            strNetworkType = _strSubTypeName;
                        }
                }
            }
        }
        return strNetworkType;
    }

    /**
     * 获取SDKConfig中配置的信息
     *
     * @param str
     * @return
     */
    public String GetSDKConfig(String str) {
        // Before setSdkInit("1"), every key yields "". Afterwards the four known keys read channel
        // and ad data from TaldaLiaPlatform, and any other key still gives "".
        if (!is_init) {
            return "";
        }
        switch (str) {
            case "currChannel":
                return TaldaLiaPlatform.getInstance().getCurrChannel(this);
            case "subChannel":
                return TaldaLiaPlatform.getInstance().getSubChannel(this);
            case "channelDealer":
                return TaldaLiaPlatform.getInstance().getChannelDealer(this);
            case "adParams":
                return TaldaLiaPlatform.getInstance().getADParams(this);
        }
        return "";
    }

    public void HideInputDialog() {
        // Dialog work is posted to the UI thread, because Unity calls arrive on its own thread.
        runOnUiThread(() -> InputDialogManager.GetInstance().Hide());
    }

    public void HideWellcomeDialog() {
        // Hides, dismisses and drops the dialog on the UI thread, so the next ShowWellcomeDialog
        // builds a fresh one. A second call finds null and does nothing.
        runOnUiThread(() -> {
            if (wcDialog != null) {
                wcDialog.hide();
                wcDialog.dismiss();
                wcDialog = null;
            }
        });
    }

    /**
     * After UnityStart, Unity's OnBackButtonClick handler on SdkGameObject decides what the back
     * key does. Before that the SDK exit flow is offered, which itself does nothing until the SDK
     * is marked ready.
     */
    public void OnBackButtonClick() {
        if (isUnityStart) {
            UnityPlayer.UnitySendMessage("SdkGameObject", "OnBackButtonClick", "");
        } else {
            ShowExitDailog();
        }
    }

    /**
     * The null check makes repeated finish or stop calls no-ops after the first has cleared the
     * manager.
     */
    public void OnDownloadPatchFinish() {
        Log.d("Unity", "==================ClearDownloadPatch===============");
        if (patchDownMgr != null) {
            patchDownMgr.Clear();
            patchDownMgr = null;
        }
    }

    public void OnDownloadSubpackFinish() {
        Log.d("Unity", "==================ClearDownloadSubpack===============");
        if (subDownMgr != null) {
            subDownMgr.Clear();
            subDownMgr = null;
        }
    }

    /**
     * The game's token is no longer valid: the last login is dropped and the SDK logs in again.
     */
    public void OnRelogin(String accounttoken) {
        // Clearing first means a poll made before a new login result arrives reads "". The
        // accounttoken argument is not read.
        login_status = "";
        TaldaLiaPlatform.getInstance().login(this);
    }

    public void OnShowLoginView() {
        // Starts the same SDK login as showLoginView and leaves login_status as it is, unlike
        // OnRelogin.
        showLoginView();
    }

    public void ResetLight() {
        // Restores the brightness recorded at startup or by the one-argument changeAppBrightness,
        // still subject to SetLight's enable flag and clamp.
        SetLight(defaultLigt);
    }

    /**
     * 重启应用：拉起启动页后结束当前进程。
     */
    public void RestartApp() {
        // A background thread builds the app's launch intent, starts it with CLEAR_TOP, then kills
        // this process. finish() runs on the calling thread right away, alongside that thread.
        new Thread() {
            @Override
            public void run() {
                Intent intent = UnityMainActivity.this.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(UnityMainActivity.this.getBaseContext().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                UnityMainActivity.this.startActivity(intent);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
        finish();
    }

    /**
     * 安装下载好的apk。
     */
    public void RunDownloadApk(String path) {
        // The read grant lets the installer open the content URI. The authority
        // "<package>.fileprovider" must match a provider declared for this app, and the file must
        // lie under a path that provider exposes, or getUriForFile throws
        // IllegalArgumentException.
        apkPath = path;
        runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", new File(apkPath)), "application/vnd.android.package-archive");
            startActivity(intent);
        });
    }

    /**
     * 安装下载好的游戏包，7.0及以上通过FileProvider提供文件。
     */
    public void RunDownloadGame(String path) {
        apkPath = path;
        runOnUiThread(() -> {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            File file = new File(apkPath);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri contentUri = FileProvider.getUriForFile(UnityMainActivity.this, getPackageName() + ".fileprovider", file);
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            }
            startActivity(intent);
        });
    }

    /**
     * 请求Unity截图，并保存到指定路径。
     */
    public void getCapture(String path) {
        // Set before messaging Unity so CaptureCameraResult sees the path. It is never cleared; a
        // capture to a path used before writes over that file.
        save_path = path;
        UnityPlayer.UnitySendMessage("SdkGameObject", "CaptureCamera", "");
    }

    @Override
    public java.lang.ClassLoader getClassLoader() {
        // Plain pass-through; the reflective notch probes load vendor classes through this loader.
        return super.getClassLoader();
    }

    /**
     * Reads the platform integer resource "notch_h" as it is, with no dimension conversion, and
     * gives 0 when the resource is absent.
     */
    public int getNotchHeigthAtLenovo() {
        int resourceId = 0;
        Resources resources = getResources();
        resourceId = resources.getIdentifier("notch_h", "integer", "android");
        if (resourceId > 0) {
            return resources.getInteger(resourceId);
        }
        return 0;
    }

    /**
     * Reads the platform "fringe_height" dimension converted to pixels, or 0 when it is absent.
     */
    public int getNotchHeigthAtMeiZu() {
        int resourceId = 0;
        Resources resources = getResources();
        resourceId = resources.getIdentifier("fringe_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Uses the status bar height as the notch height.
     */
    public int getNotchHeigthAtNubia() {
        return getStatusBarHeight();
    }

    /**
     * Uses the status bar height as the notch height, the same way as getNotchHeigthAtNubia.
     */
    public int getNotchHeigthAtOnePlus() {
        return getStatusBarHeight();
    }

    public int getNotchHeigthAtOppo() {
        // A fixed value, independent of the device's density and resources.
        return 80;
    }

    /**
     * Uses the safe insets of the current cutout: in portrait the larger of top and bottom,
     * otherwise the larger of left and right. For example, top 88 and bottom 0 give 88. The decor
     * view must be attached for getRootWindowInsets to return insets, and getDisplayCutout needs
     * API 28.
     */
    public int getNotchHeigthAtSamsung() {
        int orientation = getResources().getConfiguration().orientation;
        WindowInsets wi = getWindow().getDecorView().getRootWindowInsets();
        DisplayCutout displayCutout = wi.getDisplayCutout();

        int height = 0;
        if (displayCutout != null) {
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                height = Math.max(displayCutout.getSafeInsetTop(), displayCutout.getSafeInsetBottom());
            } else {
                height = Math.max(displayCutout.getSafeInsetLeft(), displayCutout.getSafeInsetRight());
            }
        }
        return height;
    }

    public int getNotchHeigthAtVivo() {
        // 27/32 of the status bar height with integer division. For example, a 96 px status bar
        // gives 96*27/32 = 81.
        return getStatusBarHeight() * 27 / 32;
    }


    /**
     * Known model substrings are tested first and return fixed values. A longer substring is
     * tested before any shorter one it contains, so the more specific entry wins. Other models
     * fall back to the platform "notch_height" dimension in pixels, or 0.
     */
    public int getNotchHeigthAtXiaoMi() {
        String model = android.os.Build.MODEL;
        if (model.contains("MI8Lite")) {
            return 82;
        } else if (model.contains("MI 8 SE")) {
            return 85;
        } else if (model.contains("POCO F1")) {
            return 86;
        } else if (model.contains("MI 8") || model.contains("MI 8 Explorer Edition") || model.contains("MI 8 UD") || model.contains("Redmi 6 Pro")) {
            return 89;
        } else if (model.contains("MI 9")) {
            return 89;
        } else if (model.contains("Redmi Note 7") || model.contains("Redmi Note 8")) {
            return 79;
        } else if (model.contains("Mi CC9 Pro")) {
            return 71;
        } else if (model.contains("Redmi K30")) {
            return 92;
        }
        int resourceId = 0;
        Resources resources = getResources();
        resourceId = resources.getIdentifier("notch_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * Calls a vendor static method through reflection; the invoke target is ignored for static
     * methods. Any failure in lookup or call leaves {0, 0}.
     */
    public int[] getNotchSizeAtHuaWei() {
        int ret[] = new int[]{0, 0};
        try {
            ClassLoader cl = this.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("getNotchSize");
            ret = (int[]) get.invoke(HwNotchSizeUtil);
        } catch (ClassNotFoundException e) {
            Log.e("test", "getNotchSizeAtHuaWei ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "getNotchSizeAtHuaWei NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "getNotchSizeAtHuaWei Exception");
        }
        return ret;
    }


    @Override
    public Resources getResources() {
        return super.getResources();
    }

    /**
     * Pixel size of the platform status_bar_height dimension, or 0 when the resource id is not
     * found. Several notch-height helpers reuse it.
     */
    public int getStatusBarHeight() {
        int resourceId = 0;
        Resources resources = getResources();
        resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 是否使用WebcamNewActivity启动相机。
     *
     * @return 返回false时使用WebcamActivity。
     */
    public boolean getWebCamUsePickMedia() {
        // Fixed to true, so startWebcamService always chooses WebcamNewActivity and
        // setWebCamLogState always applies its flag.
        return true;
    }

    /**
     * Reflective static call on a vendor class. A null result or any exception leaves false.
     */
    public boolean hasNotchInScreenAtHuaWei() {
        boolean ret = false;
        try {
            ClassLoader cl = this.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            Object obj = get.invoke(HwNotchSizeUtil);
            if (obj != null)
                ret = (boolean) obj;
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * A platform boolean resource decides; when the resource is absent the answer is false.
     */
    public boolean hasNotchInScreenAtLenovo() {
        boolean ret = false;
        int resourceId = getResources().getIdentifier("config_screen_has_notch", "bool", "android");
        if (resourceId > 0) {
            ret = getResources().getBoolean(resourceId);
        }
        return ret;
    }

    /**
     * Reads a static vendor field through reflection, so get takes null as its target. Any
     * exception leaves false.
     */
    public boolean hasNotchInScreenAtMeiZu() {
        boolean ret = false;
        try {
            Class FlymeFeature = Class.forName("flyme.config.FlymeFeature");
            Field field = FlymeFeature.getDeclaredField("IS_FRINGE_DEVICE");
            Object obj = field.get(null);
            if (obj != null) ret = (boolean) obj;
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreenAtMeiZu Exception");
        }
        return ret;
    }

    /**
     * A single model-string match decides.
     */
    public boolean hasNotchInScreenAtNubia() {
        return android.os.Build.MODEL.contains("NX606J");
    }

    /**
     * A match on any of three model substrings decides.
     */
    public boolean hasNotchInScreenAtOnePlus() {
        String model = android.os.Build.MODEL;
        return model.contains("ONEPLUS A6000") || model.contains("ONEPLUS A6010") || model.contains("GM1900");
    }

    public boolean hasNotchInScreenAtOppo() {
        // Asks the package manager for a vendor-declared system feature.
        return this.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * Counts as notched when the platform string resource config_mainBuiltInDisplayCutout exists
     * and is non-empty.
     */
    public boolean hasNotchInScreenAtSamsung() {
        boolean ret = false;
        try {
            String str = null;
            Resources resources = getResources();
            int resourceId = resources.getIdentifier("config_mainBuiltInDisplayCutout", "string", "android");
            if (resourceId > 0) {
                str = resources.getString(resourceId);
            }
            ret = (str != null && !TextUtils.isEmpty(str));
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreenAtMeiZu Exception");
        }
        return ret;
    }

    /**
     * Asks the vendor feature class about NOTCH_IN_SCREEN_VOIO through reflection. A null result
     * or any exception leaves false.
     */
    public boolean hasNotchInScreenAtVivo() {
        boolean ret = false;
        try {
            ClassLoader cl = this.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            Object obj = get.invoke(ftFeature, NOTCH_IN_SCREEN_VOIO);
            if (obj != null) {
                ret = (boolean) obj;
            }
        } catch (ClassNotFoundException e) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException");
        } catch (NoSuchMethodException e) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException");
        } catch (Exception e) {
            Log.e("test", "hasNotchInScreen Exception");
        }
        return ret;
    }

    /**
     * Reads a vendor system property through the hidden SystemProperties.getInt, with 0 as the
     * default. Only a value of 1 counts as notched, and exceptions outside the listed reflection
     * ones propagate.
     */
    public boolean hasNotchInScreenAtXiaoMi() {
        boolean ret = false;
        if (isXiaomi()) {
            try {
                ClassLoader cl = this.getClassLoader();
                Class systemPropertiesClass = cl.loadClass("android.os.SystemProperties");
                Method get = systemPropertiesClass.getMethod("getInt", String.class, int.class);
                Object obj = get.invoke(systemPropertiesClass, "ro.miui.notch", 0);
                if (obj != null) {
                    ret = (((Integer) obj).intValue() == 1);
                }
            } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException |
                     IllegalArgumentException | InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * 本App可以全屏（隐藏虚拟键）。
     */
    public void hideBottomUImenu(View view) {
        //未传入时使用Activity 根视图 DecorView
        View target = view == null ? this.getWindow().getDecorView() : view;
        //隐藏虚拟按键，状态栏，并且全屏
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN // hide status bar
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        // IMMERSIVE without STICKY means the bars come back after a user swipe and stay until
        // these flags are set again.
        target.setSystemUiVisibility(uiOptions);
        // Only the window-wide call, with a null view, also makes the navigation bar translucent;
        // the splash ImageView gets the flags alone.
        if (view == null)
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    /**
     * 初始化本地SDK代码，仅在Unity主动调用时生效，不会主动开启。
     *
     * @param str 用于保持统一接口。
     */
    public void initSdk(String str) {
        // is_init is set only by setSdkInit, so every call before that point runs
        // TaldaLiaPlatform.init again.
        if (is_init) {
            return;
        }
        initOutSeasSDK();
    }

    /**
     * Login verified: bundle "token" holds the UToken as JSON; kept in login_status as "4#<token>".
     */
    public void loginsucceed(Bundle bundle) {
        login_status = "4#" + bundle.getString("token");
        sendSdkCallfunc("onLoginResult#" + login_status);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        TaldaLiaSDK.getInstance().onActivityResult(requestCode, resultCode, data);
        Log.i("TaldaLiaSDK", "##########onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // other_info records the last lifecycle event for Unity's "otherinfo" poll; the other
        // overrides below do the same.
        other_info = "onActivityResult";
        Log.i("Unity", "onActivityResult");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        TaldaLiaSDK.getInstance().onConfigurationChanged(newConfig);
        Log.i("TaldaLiaSDK", "##########onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // The Unity view is forced back to the startup size only after Unity has enabled this
        // through SdkCallFunc("SetUpdateLayoutSize", "true").
        if (isUpdateLayoutSize) {
            updateUnityLayoutSize();
        }
        other_info = "figuaration";
        Log.i("Unity", "onConfigurationChanged");
    }

    /**
     * requestWindowFeature must run before any content is set, and super.onCreate sets content, so
     * it comes first. TaldaLiaSDK gets each lifecycle callback before super, here and in every
     * override below.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //标题栏隐藏。
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        TaldaLiaSDK.getInstance().onCreate(savedInstanceState);
        Log.i("TaldaLiaSDK", "##########onCreate");
        super.onCreate(savedInstanceState);
        this.getWindow().takeSurface(null);
        this.setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
        // RGB_565 uses 16 bits per pixel, half of a 32-bit format, at the cost of color depth.
        this.getWindow().setFormat(PixelFormat.RGB_565);
        //设置常亮，亮屏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Immersive flags are set here in the window attributes and again on the decor view by
        // hideBottomUImenu.
        WindowManager.LayoutParams windowLayoutParams = this.getWindow().getAttributes();
        windowLayoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE;
        this.getWindow().setAttributes(windowLayoutParams);
        this.hideBottomUImenu(null);
        initDisplayCutoutMode();
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The splash uses mUnityPlayer, which must exist after super.onCreate. Any failure is
        // caught and logged inside onShowSplash.
        onShowSplash();
        initGameSetting();
    }

    @Override
    protected void onDestroy() {
        TaldaLiaSDK.getInstance().onDestroy();
        Log.i("TaldaLiaSDK", "##########onDestroy");
        super.onDestroy();
        // The Unity player quits after the SDK and the superclass have handled destruction.
        mUnityPlayer.quit();
        other_info = "ondestroy";
        Log.i("Unity", "onDestroy");
    }

    /**
     * 用于客户端隐藏logo界面。
     */
    public void onHideSplash() {
        // The null check on the calling thread and the removal on the UI thread are separate
        // steps. The runnable clears bgView, so a later onShowSplash builds a new view.
        try {
            if (bgView == null) {
                return;
            }
            runOnUiThread(() -> {
                mUnityPlayer.removeView(bgView);
                bgView = null;
            });
        } catch (Exception error) {
            Log.e("[onHideSplash]", error.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed here and routed by OnBackButtonClick. Every other key goes to
        // the Unity player, whose answer decides whether the key counts as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            OnBackButtonClick();
            return true;
        } else {
            return mUnityPlayer.injectEvent(event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        TaldaLiaSDK.getInstance().onNewIntent(intent);
        Log.i("TaldaLiaSDK", "##########onNewIntent");
        super.onNewIntent(intent);
        other_info = "onintent";
        Log.i("Unity", "onNewIntent");
    }

    @Override
    protected void onPause() {
        TaldaLiaSDK.getInstance().onPause();
        Log.i("TaldaLiaSDK", "##########onPause");
        super.onPause();
        other_info = "onpause";
    }


    /**
     * Only user drags change brightness; progress set by code is ignored. The raw progress goes to
     * SetLight and is clamped there, so with the defaults progress 5 becomes 20.
     */
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        other_info = "onprogress";
        if (!fromUser) {
            return;
        }
        SetLight(progress);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i("Unity", "onRequestPermissionsResult, permissions: " + String.join(",", permissions));
        // Any denied entry makes the result false, and an empty grantResults array leaves it true.
        // For example, request code 3 with one denial sends "requestPermissionsResult#3#false".
        boolean permissionGranted = true;
        for (int granted : grantResults) {
            if (granted != PackageManager.PERMISSION_GRANTED) {
                permissionGranted = false;
                break;
            }
        }
        String message = "requestPermissionsResult#" + requestCode + "#" + (permissionGranted ? "true" : "false");
        UnityPlayer.UnitySendMessage("SdkGameObject", "OnSdkCallfunc", message);
        Log.i("Unity", "OnSdkCallfunc, args: " + message);
        // Unity is told first, then the superclass and the SDK.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaldaLiaSDK.getInstance().onRequestPermissionResult(requestCode, permissions, grantResults);
        Log.i("TaldaLiaSDK", "##########onRequestPermissionResult");
    }

    @Override
    protected void onRestart() {
        TaldaLiaSDK.getInstance().onRestart();
        Log.i("TaldaLiaSDK", "##########onRestart");
        super.onRestart();
        other_info = "onrestart";
        Log.i("Unity", "onRestart");
    }

    @Override
    protected void onResume() {
        TaldaLiaSDK.getInstance().onResume();
        Log.i("TaldaLiaSDK", "##########onResume");
        super.onResume();
        other_info = "onresume";
        Log.i("Unity", "onResume");
    }

    /**
     * 显示客户端logo界面。
     */
    public void onShowSplash() {
        // Sizes the splash to the real display metrics, which include the system bar areas. The
        // ImageView is built once and reused; adding it while it is still attached makes addView
        // throw IllegalStateException, which the catch below logs.
        try {
            Resources res = getResources();
            //获取屏幕分辨率等。
            DisplayMetrics metrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            Log.d("Unity", "onShowSplash:w=" + metrics.widthPixels + "   h=" + metrics.heightPixels);

            if (bgView == null) {
                bgView = new ImageView(this);
                hideBottomUImenu(bgView);
                // getIdentifier returns 0 when no drawable named splash exists, and
                // setImageResource(0) then shows no image.
                int id = res.getIdentifier("splash", "drawable", getPackageName());
                //设置背景 id是drawable文件夹下名字为splash的图片文件
                bgView.setImageResource(id);
                bgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            mUnityPlayer.addView(bgView, metrics.widthPixels, metrics.heightPixels);
        } catch (Exception error) {
            Log.e("[onShowSplash]", error.toString());
        }
    }

    @Override
    protected void onStart() {
        TaldaLiaSDK.getInstance().onStart();
        Log.i("TaldaLiaSDK", "##########onStart");
        super.onStart();
        // The player is told it has focus on every start.
        this.mUnityPlayer.windowFocusChanged(true);
        other_info = "onstart";
        Log.i("Unity", "onStart");
    }

    @Override
    protected void onStop() {
        TaldaLiaSDK.getInstance().onStop();
        Log.i("TaldaLiaSDK", "##########onStop");
        super.onStop();
        other_info = "onstop";
        Log.i("Unity", "onStop");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        TaldaLiaSDK.getInstance().onWindowFocusChanged(hasFocus);
        Log.i("TaldaLiaSDK", "##########onWindowFocusChanged");
        super.onWindowFocusChanged(hasFocus);
        other_info = "fouceschange";
        Log.i("Unity", "onWindowFocusChanged");
    }

    /**
     * 请求所有权限。
     *
     * @param permiss  权限列表。
     * @param index    回调标记。
     * @param remember 是否记录该权限列表。
     */
    public boolean requestListPermissions(String[] permiss, int index, boolean remember) {
        isAfterInitSDK = isAfterInitSDK;
        // With remember set, the array itself is kept in initSdkReqPermissionList.
        if (remember) {
            this.initSdkReqPermissionList = permiss;
        }
        // Returns true only when every permission is already granted. Otherwise a request is
        // started with index handed on as the callback tag, and false is returned at once.
        boolean result = PermissionUtils.checkPermissions(this, permiss);
        if (!result) {
            PermissionUtils.requestPermissions(this, this, permiss, index);
        }
        return result;
    }

    /**
     * 请求某个权限。
     *
     * @param permiss 权限。
     * @param index   回调标记。
     */
    public boolean requestPermissions(String permiss, int index) {
        // Returns whatever PermissionUtils.requestPermissions reports.
        // SdkCallFunc("RequestPermissions", "perm#index") turns it into "true" or "false".
        boolean result = PermissionUtils.requestPermissions(this, this, permiss, index);
        return result;
    }

    public boolean checkListPermissions(String[] permiss) {
        return PermissionUtils.checkPermissions(this, permiss);
    }

    public boolean checkPermissions(String permiss) {
        return PermissionUtils.checkPermissions(this, permiss);
    }

    public void copyTextToClipboard(String text) {
        try {
            // Failures are printed and otherwise ignored.
            ClipboardTools.copyTextToClipboard(this, text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按厂商检测一次是否为刘海屏。
     */
    public void enableLiuHai() {
        // Runs the probe for the upper-cased manufacturer at most once; an unlisted manufacturer
        // leaves is_liuhai false.
        if (is_liuhai_check) {
            return;
        }
        is_liuhai_check = true;
        switch (Build.MANUFACTURER.toUpperCase()) {
            case "LENOVO":
                is_liuhai = hasNotchInScreenAtLenovo();
                break;
            case "SAMSUNG":
                is_liuhai = hasNotchInScreenAtSamsung();
                break;
            case "XIAOMI":
                is_liuhai = hasNotchInScreenAtXiaoMi();
                break;
            case "ONEPLUS":
                is_liuhai = hasNotchInScreenAtOnePlus();
                break;
            case "OPPO":
                is_liuhai = hasNotchInScreenAtOppo();
                break;
            case "VIVO":
                is_liuhai = hasNotchInScreenAtVivo();
                break;
            case "MEIZU":
                is_liuhai = hasNotchInScreenAtMeiZu();
                break;
            case "NUBIA":
                is_liuhai = hasNotchInScreenAtNubia();
                break;
            case "HUAWEI":
                is_liuhai = hasNotchInScreenAtHuaWei();
                break;
        }
    }

    /**
     * Wraps the current window attributes in a vendor LayoutParamsEx through reflection and adds
     * FLAG_NOTCH_SUPPORT. Unity triggers it with SdkCallFunc("huaweilh"). If the class or method
     * is missing, the exception is swallowed.
     */
    public void setFullScreenWindowLayoutInDisplayCutout() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        try {
            Class layoutParamsExCls = Class.forName("com.huawei.android.view.LayoutParamsEx");
            Constructor con = layoutParamsExCls.getConstructor(WindowManager.LayoutParams.class);
            Object layoutParamsExObj = con.newInstance(layoutParams);
            Method method = layoutParamsExCls.getMethod("addHwFlags", int.class);
            method.invoke(layoutParamsExObj, FLAG_NOTCH_SUPPORT);
        } catch (Exception e) {
        }
    }


    public void setSdkInit(String flag) {

        // Any flag other than "1", including null, clears is_init, but init_status keeps "true"
        // once it has been set.
        is_init = Objects.equals(flag, "1");
        if (is_init) {
            init_status = "true";
        }
    }

    /**
     * 是否打开调用系统相机日志，仅在使用WebcamNewActivity时生效。
     *
     * @param isOpen 1为打开。
     */
    public void setWebCamLogState(int isOpen) {
        // Only 1 turns logging on and any other value turns it off. The flag is always applied,
        // because getWebCamUsePickMedia returns true.
        if (getWebCamUsePickMedia()) {
            WebcamNewActivity.isShowLog = isOpen == 1;
        }
    }

    public void shareImage(byte[] bytes) {
        // The raw image bytes go to the share plugin without decoding.
        ShareParams params = new ShareParams();
        params.setImageByte(bytes);
        TaldaLiaShare.getInstance().share(params);
    }

    public void showLoginView() {
        TaldaLiaPlatform.getInstance().login(this);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int index) {
        super.startActivityForResult(intent, index);
    }

    /**
     * 启动Activity，调用系统相机。
     *
     * @param type      文件夹类型。
     * @param filepath  文件夹路径。
     * @param filename  文件名称。
     * @param maxWidth  最大宽度。
     * @param maxHeight 最大高度。
     */
    public void startWebcamService(String type, String filepath, String filename, int maxWidth, int maxHeight) {
        // type, filepath and filename travel in the UiThreadStartWebcam fields, while maxWidth and
        // maxHeight are captured from the method parameters. The activity is chosen on the UI
        // thread, and an exception from starting it is printed, not rethrown.
        runOnUiThread(new UiThreadStartWebcam(type, filepath, filename) {
            @Override
            public void run() {
                try {
                    if (getWebCamUsePickMedia()) {
                        WebcamNewActivity.startService(UnityMainActivity.this, this.type, this.filepath, this.filename, maxWidth, maxHeight);
                    } else {
                        WebcamActivity.startService(UnityMainActivity.this, this.type, this.filepath, this.filename, maxWidth, maxHeight);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void switchAccount() {
        // SdkCallFunc answers "done" as soon as this call returns.
        TaldaLiaPlatform.getInstance().switchAccount();
    }

    public void updateUnityLayoutSize() {
        // Changes the width and height of the Unity view's current LayoutParams object in place;
        // no requestLayout is issued here.
        mUnityPlayer.getView().getLayoutParams().width = gameWidth;
        mUnityPlayer.getView().getLayoutParams().height = gameHeight;
    }

    // Unity Call Func

    /**
     * Unity通过本调用把自身的事件回传，需要在下方转发的时候处理，注意不要影响其他回传。
     *
     * @param callname 回传标记。
     * @param str      回传数据，多个参数用#分隔。
     * @return 对应的返回值。
     */
    public String SdkCallFunc(String callname, String str) {
        // Unknown call names return "". An exception inside any case is swallowed, and result is
        // returned as it stood, usually "".
        String result = "";
        // args splits on every '#' for cases that take several fields, such as "minmaxlight" with
        // "20#230". Single-value cases read str whole.
        String[] args = str.split("#");
        try {
            switch (callname) {
                case "RestartApp":
                    RestartApp();
                    break;
                case "switchAccount":
                    switchAccount();
                    result = "done";//代表流程结束。
                    break;
                case "login_status":
                    result = login_status;
                    break;
                case "login_status2":
                    // "login_status2" reads and clears, so a second poll returns "" until a new
                    // login event arrives.
                    result = login_status;
                    login_status = "";
                    break;
                case "clear_login_status":
                    login_status = "";
                    break;
                case "otherinfo":
                    result = other_info;
                    break;
                case "no_show_fail":
                    no_show_fail = str;
                    break;
                case "autolight":
                    // _auto_light gates only the one-argument changeAppBrightness.
                    _auto_light = str.equals("true");
                    break;
                case "huaweilh":
                    setFullScreenWindowLayoutInDisplayCutout();
                    break;
                case "minmaxlight":
                    // For example, "15#240" sets 15 and 240. A missing second field throws after
                    // min_light is already updated.
                    min_light = Integer.parseInt(args[0]);
                    max_light = Integer.parseInt(args[1]);
                    break;
                case "setlight":
                    // A non-numeric level is swallowed by the outer catch.
                    SetLight(Integer.parseInt(str));
                    break;
                case "getlight":
                    result = "" + BrightnessUtil.getScreenBrightness(this);
                    break;
                case "enable_setlight":
                    enable_setlight = str.equals("true");
                    break;
                case "initSdk":
                    initSdk(str);
                    break;
                case "openOtherClass":
                    // openOtherClass and initSdkInUI run later on the UI thread, so this method's
                    // try does not cover their errors and they return nothing.
                    runOnUiThread(() -> {
                        openOtherClass(str);
                    });
                    break;
                case "initSdkInUI":
                    runOnUiThread(() -> {
                        initSdk(str);
                    });
                    break;
                case "GetAllPackageName":
                    result = GetAllPackageName();
                    break;
                case "onShowSplash":
                    onShowSplash();
                    break;
                case "onHideSplash":
                    onHideSplash();
                    break;
                case "CallThirdApp":
                    CallThirdApp(str);
                    break;
                case "resetLight":
                    // "resetLight" reapplies the current system screen brightness, while
                    // ResetLight uses defaultLigt.
                    SetLight(BrightnessUtil.getScreenBrightness(this));
                    break;
                case "batteryInfo":
                    result = batteryInfo();
                    break;
                case "isliuhai":
                    result = is_liuhai ? "true" : "false";
                    break;
                case "GetLiuHaiHeight":
                    result = String.valueOf(GetLiuHaiHeight());
                    break;
                case "init_status":
                    result = init_status;
                    break;
                case "wifiInfo":
                    result = wifiInfo();
                    break;
                case "getCapture":
                    getCapture(str);
                    break;
                case "phoneNumber":
                    try {
                        // Every listed permission must be granted (three from API 26, two before),
                        // otherwise "0000" is returned. From API 33 the number comes from
                        // SubscriptionManager.getPhoneNumber with Integer.MAX_VALUE as the
                        // subscription id, and before that from getLine1Number. Any exception
                        // yields "".
                        String[] readPhoneStateArgs = new String[]{"android.permission.READ_SMS", "android.permission.READ_PHONE_STATE"};
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                            readPhoneStateArgs = new String[]{"android.permission.READ_SMS", "android.permission.READ_PHONE_NUMBERS", "android.permission.READ_PHONE_STATE"};
                        }
                        if (!PermissionUtils.checkPermissions(this, readPhoneStateArgs)) {
                            return "0000";
                        }
                        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                            Context myContext = this.getApplicationContext();
                            SubscriptionManager mSubManaget = (SubscriptionManager) myContext.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
                            return mSubManaget.getPhoneNumber(Integer.MAX_VALUE);
                        } else {
                            TelephonyManager telephonyManager = (TelephonyManager) this.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                            return telephonyManager.getLine1Number();
                        }
                    } catch (Exception e) {
                        return "";
                    }
                case "ShowExitDailog":
                    //如果未初始化，点击返回键不处理。
                    ShowExitDailog();
                    break;
                case "UnityStart":
                    //Unity侧发消息表明已经启动。
                    //后面会自动启动SDK。
                    OnUnityStart();
                    break;
                case "getDeviceName":
                    // For example, brand "acme", device "dev1" and model "X1" give
                    // "acme_dev1(X1)".
                    result = android.os.Build.BRAND + "_" + Build.DEVICE + "(" + android.os.Build.MODEL + ")";
                    break;
                case "getDeviceType":
                    result = android.os.Build.MODEL;
                    break;
                case "vibrator":
                    // str is the duration in milliseconds; a non-number is swallowed by the outer
                    // catch. The VIBRATE permission is needed.
                    long time = Long.parseLong(str);
                    // 振动毫秒数
                    Vibrator vibsx = (Vibrator) getSystemService(VIBRATOR_SERVICE);
                    vibsx.vibrate(time);
                    break;
                case "RequestPermissions":
                    // Expects "permission#index", for example "android.permission.CAMERA#5". A
                    // missing index field throws, and "" is returned.
                    result = requestPermissions(args[0], Integer.parseInt(args[1])) ? "true" : "false";
                    break;
                case "CheckPermissions":
                    result = checkPermissions(args[0]) ? "true" : "false";
                    break;
                case "cpu_info":
                    result = CpuUtils.GetCPU(UnityMainActivity.this);
                    break;
                case "onResume":
                    // Lets Unity drive the player's resume and, below, its focus state directly;
                    // both are skipped while mUnityPlayer is null.
                    if (mUnityPlayer != null) {
                        Log.i("Unity", "SdkCallFunc:onResume");
                        mUnityPlayer.resume();
                    }
                    break;
                case "SetUpdateLayoutSize":
                    isUpdateLayoutSize = str.equals("true");
                    break;
                case "windowFocusChanged":
                    boolean hasFocus = str.equals("true");
                    if (mUnityPlayer != null) {
                        Log.i("Unity", "SdkCallFunc:windowFocusChanged");
                        mUnityPlayer.windowFocusChanged(hasFocus);
                    }
                    break;
                case "getSDKConfig":
                    // The whole str is used as the config key.
                    result = GetSDKConfig(str);
                    break;
            }
        } catch (Exception ex) {
        }
        return result;
    }

    public void SendExtEventData(String json) {
        // The JSON string is forwarded to the SDK unparsed.
        TaldaLiaPlatform.getInstance().extEventFunc(json);
    }

    /**
     * json holds UserExtraData's fields by name.
     */
    public void SendRoleInfo(String json) {
        // Malformed JSON throws JsonSyntaxException to the caller, and an empty string parses to
        // null, which is passed on.
        TaldaLiaPlatform.getInstance().submitExtraData(new Gson().fromJson(json, UserExtraData.class));
    }

    public void SetLight(int value) {
        // Stores the raw value on the calling thread and clamps it on the UI thread. With the
        // defaults, 10 becomes 20, 150 stays 150 and 255 becomes 230.
        if (!enable_setlight) {
            return;
        }
        settingLigt = value;
        runOnUiThread(() -> {
            if (settingLigt < min_light) {
                //使用保护机制，避免设置的值太小导致太暗。
                settingLigt = min_light;
            }
            if (settingLigt > max_light) {
                settingLigt = max_light;
            }
            BrightnessUtil.setBrightness(UnityMainActivity.this, settingLigt);
        });
    }


    /**
     * json holds PayParams' fields by name (price in cents).
     */
    public void ShowChargeView(String json) {
        // JSON errors surface to the caller before pay is reached.
        TaldaLiaPlatform.getInstance().pay(this, new Gson().fromJson(json, PayParams.class));
    }

    public void ShowExitDailog() {
        // Does nothing before setSdkInit("1"). Otherwise the SDK exit flow runs on the UI thread,
        // and on game exit the activity finishes and the process ends with System.exit(0).
        if (!is_init) {
            return;
        }
        runOnUiThread(() -> TaldaLiaPlatform.getInstance().exitSDK(new TaldaLiaExitListener() {
            @Override
            public void onGameExit() {
                finish();
                System.exit(0);
                other_info = "back_ok";
            }
        }));
    }

    public void ShowInputDialog(int fromId, int keyboardType, int x, int y, int fontSize, int gravity, int width, String text) {
        // Builds a fresh setting with background value 0. ShowInputDialogWhite is identical but
        // uses 1. The runnable reads the shared setting field when it runs, so a later call made
        // before then replaces what is shown.
        setting = new InputDialogSetting();
        setting.setFromId(fromId);
        setting.setKeyboardType(keyboardType);
        setting.setX(x);
        setting.setY(y);
        setting.setFontSize(fontSize);
        setting.setGravity(gravity);
        setting.setWidth(width);
        setting.setText(text);
        setting.setBgcolor(0);
        runOnUiThread(() -> InputDialogManager.GetInstance().Show(UnityMainActivity.this, setting));
    }

    /**
     * Same as ShowInputDialog except for the background value 1.
     */
    public void ShowInputDialogWhite(int fromId, int keyboardType, int x, int y, int fontSize, int gravity, int width, String text) {
        setting = new InputDialogSetting();
        setting.setFromId(fromId);
        setting.setKeyboardType(keyboardType);
        setting.setX(x);
        setting.setY(y);
        setting.setFontSize(fontSize);
        setting.setGravity(gravity);
        setting.setWidth(width);
        setting.setText(text);
        setting.setBgcolor(1);
        runOnUiThread(() -> InputDialogManager.GetInstance().Show(UnityMainActivity.this, setting));
    }


    public void ShowWellcomeDialog() {
        // Reuses the existing dialog between calls until HideWellcomeDialog dismisses it and drops
        // the reference.
        runOnUiThread(() -> {
            if (wcDialog == null) {
                wcDialog = new WellcomeDialog(UnityMainActivity.this);
            }
            wcDialog.show();
        });
    }

    public void andoridPNotchInScreen() {

    }

    public String batteryInfo() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // Registering a null receiver returns the sticky ACTION_BATTERY_CHANGED intent without
        // keeping a registration.
        Intent batteryStatus = getApplicationContext().registerReceiver(null, ifilter);
        int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        // The result is percent#scale#status with integer division. For example, level 45, scale
        // 100 and status 2 give "45#100#2", and level 1 with scale 3 gives 33. A level or scale of
        // 0 yields "".
        if (level > 0 && scale > 0) {
            int battery = (level * 100) / scale;
            //电量百分比+电池总量+充电状态。
            Log.v("xianxia", "现在的电量是:" + battery + "%");
            return battery + "#" + scale + "#" + status;
        } else {
            return "";
        }
    }

    /**
     * 调整本窗口亮度（0-255），仅在启用调光且开启自动调光时生效。
     */
    public void changeAppBrightness(int brightness) {
        // Needs both enable_setlight and _auto_light. Maps 0..255 onto the window's 0..1 scale,
        // with 0 or below raised to 1/255, so 128 gives about 0.502. The unadjusted value is
        // stored as defaultLigt for ResetLight.
        if (!enable_setlight) {
            return;
        }
        if (!_auto_light) {
            return;
        }
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255.0F;
        defaultLigt = brightness;
        window.setAttributes(lp);
    }

    /**
     * 调整指定Activity窗口亮度，-1表示跟随系统。
     */
    public void changeAppBrightness(Context context, int brightness) {
        // context must be an Activity, or the cast throws ClassCastException. -1 hands brightness
        // back to the system; other values map as in the one-argument form. _auto_light is not
        // checked here, and defaultLigt is left unchanged.
        if (!enable_setlight) {
            return;
        }
        Window window = ((Activity) context).getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        if (brightness == -1) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            lp.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255.0F;
        }
        window.setAttributes(lp);
    }
}
