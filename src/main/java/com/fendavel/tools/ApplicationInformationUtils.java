/*
 * Collects app, device and screen details for callers, gated on a privacy flag. Most getters call
 * checkBlock first and, while it is blocked, return a fixed notice string, -1, false or "" instead
 * of real data. The flag is set either by ignorePrivacy or by the event listener that onAppAttach
 * registers, and that listener then runs initUtils. initUtils stores the context that getOaid
 * later relies on. Custom Android ID and OAID values set through the static setters take
 * precedence over looked-up ones.
 */
package com.fendavel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.example.sdklibrary.utils.CheckEmulatorUtils;
import com.example.sdklibrary.utils.NetAssistUtil;
import com.taldalia.module_oaid.AsyncTaskUtils;
import com.taldalia.module_oaid.OaidOperateUtils;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IEventListener;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.fendavel.tools.deviceStr.IDevStrListener;
import com.fendavel.tools.utils.ChannelADParameterRequestUtils;
import com.fendavel.tools.utils.NotchTools;
import com.fendavel.tools.utils.ScreenUtil;
import com.fendavel.tools.utils.SyStemDataUtils;
import com.fendavel.tools.utils.net.AsynchronousOperationUtils;
import com.fendavel.tools.utils.util.DeviceUtil;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * describe: 通用工具类
 */
public class ApplicationInformationUtils {
    private static final String CONFIG_FILE_NAME = "taldalia_channel_config.properties";
    /**
     * Lazily created singleton, filled in only by getInstance.
     */
    private static ApplicationInformationUtils applicationInformationUtils;
    private static final String TAG = "ApplicationInformationUtils";
    private static final String APPINFO_VERSION = "1.1.0";
    /**
     * Static context, assigned only in initUtils after the privacy gate passes; it stays null
     * until then, and getOaid passes it to OaidOperateUtils as is.
     */
    private static Context mContext;
    private String mGaid;
    /**
     * Starts false and is only ever set to true, by ignorePrivacy or the agreement event; nothing
     * shown resets it.
     */
    private boolean privacyAgreed;

    private ApplicationInformationUtils() {
    }

    /**
     * Returns true while blocked, the inverse of privacyAgreed, and logs an error on every blocked
     * call.
     */
    public final boolean checkBlock() {
        if (!privacyAgreed) {
            TaldaLiaLog.e("ApplicationInformationUtils not agreed!");
            return true;
        } else {
            return false;
        }
    }

    /**
     * The second null check inside the lock makes threads that race on the first call share one
     * instance.
     */
    public static ApplicationInformationUtils getInstance() {
        if (applicationInformationUtils == null) {
            synchronized (ApplicationInformationUtils.class) {
                if (applicationInformationUtils == null) {
                    applicationInformationUtils = new ApplicationInformationUtils();
                }
            }
        }
        return applicationInformationUtils;
    }

    //自定义AndroidId
    public static String customAndroidId = "";
    //自定义oaid
    public static String customOaid = "";
    //    web端回传数据
    public static String webId = "";
    //    roc 数据参数
    public static String expand = "";

    /**
     * 设置自定义AndroidId
     *
     * @param androidId
     */
    public static void setAndroidId(String androidId) {
        customAndroidId = androidId;
    }

    /**
     * 设置自定义oaid
     *
     * @param oaid
     */
    public static void setOaid(String oaid) {
        customOaid = oaid;
    }


    public String getAndroidId(Context context) {
        // The custom value is checked before the gate, so a value set via setAndroidId is returned
        // even before agreement.
        if (!TextUtils.isEmpty(customAndroidId)) {
            return customAndroidId;
        }
        if (checkBlock()) {
            return "协议未被同意";
        }
        return SyStemDataUtils.getInstance().getAndroidID(context);
    }

    /**
     * 获取当前apk的名称
     */
    public String getApkName(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        return SyStemDataUtils.getInstance().getAppName(context);
    }


    /**
     * 获取当前APK版本号
     */
    public String getApkVer(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        // Stays "" when the package lookup throws, so callers get an empty version rather than an
        // exception.
        String versionName = "";
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public String getDevStr(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        String devStr = SyStemDataUtils.getInstance().getDevStr(context);
        // A null result from SyStemDataUtils is turned into "" so callers never see null.
        return devStr == null ? "" : devStr;
    }

    public String getGaid() {
        return mGaid;
    }

    /**
     * 读取assets中的配置参数
     *
     * @param context Context
     * @return String
     */
    public String getRHParams(Context context) {
        return ChannelADParameterRequestUtils.getAssetsProperties(context);
    }

    /**
     * 获取渠道广告参数
     *
     * @param context Context
     * @return String
     */
    public String getChannelADParams(Context context) {
        return ChannelADParameterRequestUtils.getChannelADInfo(context);
    }

    /**
     * 获取IMEI
     */
    public String getImei(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        String imei = SyStemDataUtils.getIMEI(context);
        return imei == null ? "" : imei;
    }

    /**
     * 获取运营商信息
     */
    public String getImsi(Context mContext) {
        // The parameter hides the static mContext. Unlike most getters, a null context or a
        // blocked gate yields "" here, not the notice string.
        if (mContext == null) {
            return "";
        }
        if (checkBlock()) {
            return "";
        }
        String imsi = "";
        // The operator value is used only when non-empty; otherwise the method keeps the ""
        // default.
        if (!TextUtils.isEmpty(DeviceUtil.getOperators(mContext))) {
            imsi = DeviceUtil.getOperators(mContext);
        }
        return imsi;
    }

    /**
     * 获取手机MAC地址
     */
    public String getMac(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        return SyStemDataUtils.getInstance().getMac(context);
    }

    /**
     * 获取手机名称
     */
    public String getDeviceName(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        //检测存在是否模拟器
        if (CheckEmulatorUtils.isEmulator(context)) {
            return "模拟器";
        }
        // Brand and model are joined by one space, e.g. a brand A and model X give "A X".
        return SyStemDataUtils.getDeviceBrand() + " " + SyStemDataUtils.getSystemModel();
    }

    /**
     * 获取系统版本号
     */
    public String getOsVer() {
        if (checkBlock()) {
            return "协议未被同意";
        }
        return SyStemDataUtils.getInstance().getSystemVersion();
    }

    /**
     * 获取网络类型
     */
    public String getNetwork(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }
        // The numeric network type from NetAssistUtil is returned as its decimal text.
        return String.valueOf(NetAssistUtil.getNetworkType(context));
    }

    /**
     * 获取包名
     */
    public String getPackageName(Context context) {
        if (checkBlock()) {
            return "协议未被同意";
        }

        return SyStemDataUtils.getInstance().getPackageName(context);
    }

    /**
     * 获取SDK版本号
     */
    @Deprecated
    public String getSdkVer(Context context) {
        // Not gated by checkBlock; reads the version key from the SDK channel info, and any
        // exception, such as missing channel info, gives "".
        try {
            if (TaldaLiaSDK.getInstance().getChannelInfo().contains("CHANNEL_SDK_VERSION_NAME")) {
                return TaldaLiaSDK.getInstance().getChannelInfo().getString("CHANNEL_SDK_VERSION_NAME");
            } else {
                return "";
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            return "";
        }
    }

    /**
     * 获取当前设备屏幕的宽度
     */
    public int getScreenWidth(Context context) {
        if (checkBlock()) {
            return -1;
        }
        // Index 0 of the ScreenUtil size array is the width and index 1 the height; -1 marks a
        // blocked call.
        return ScreenUtil.getScreenSize(context)[0];
    }

    /**
     * 获取当前设备屏幕的高度
     */
    public int getScreenHeight(Context context) {
        if (checkBlock()) {
            return -1;
        }
        return ScreenUtil.getScreenSize(context)[1];
    }

    /**
     * 是否刘海屏
     *
     * @param activity
     * @return
     */
    public boolean isNotchScreen(Activity activity) {
        if (checkBlock()) {
            return false;
        }
        // Uses the activity's window, so the activity must be non-null; the gate returns false
        // before it is touched.
        return NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow());
    }

    /**
     * 获取刘海屏的高度
     *
     * @param activity
     * @return
     */
    public int getNotchHeight(Activity activity) {
        if (checkBlock()) {
            return -1;
        }
        return NotchTools.getFullScreenTools().getNotchHeight(activity.getWindow());
    }

    /**
     * 获取状态栏的高度
     *
     * @param activity
     * @return
     */
    public int getStatusBarHeight(Activity activity) {
        if (checkBlock()) {
            return -1;
        }
        return NotchTools.getFullScreenTools().getStatusHeight(activity.getWindow());
    }

    /**
     * 初始化接口
     */
    public void initUtils(Context context) {
        if (checkBlock()) {
            TaldaLiaLog.d("ApplicationInformationUtils init failed: 请先同意协议");
            return;
        }
        // Stored before the config is read, so getOaid has a context even if reading the file
        // fails.
        mContext = context;
        // The "-1" default survives when opening or parsing the asset throws, so OAID setup still
        // runs then; only a loaded file without the key gives null and skips it.
        String masterID = "-1";
        try (InputStreamReader reader = new InputStreamReader(mContext.getAssets().open(CONFIG_FILE_NAME), StandardCharsets.UTF_8)) {
            Properties p = new Properties();
            p.load(reader);
            //获取配置文件信息
            masterID = p.getProperty("TALDALIA_CHANNEL_DEALER_ID");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (masterID == null) {
            TaldaLiaLog.d("masterID is null....");
        } else {
            TaldaLiaLog.d("ApplicationInformationUtils init oaid");
            OaidOperateUtils.getInstance(context).initOaid();
        }

    }

    /**
     * 获取oaid
     */
    public String getOaid() {
        String oaid;
        // A custom OAID wins. Otherwise the value comes from OaidOperateUtils with the static
        // mContext, which is still null if initUtils has not run; this method is not gated.
        if (!TextUtils.isEmpty(customOaid)) {
            oaid = customOaid;
        } else {
            oaid = OaidOperateUtils.getInstance(mContext).getOaid();
        }
        return oaid;
    }

    /**
     * 请求OAID证书、加载msaoaidsec，并监听隐私协议同意事件
     */
    public void onAppAttach(Context application) {
        // The certificate request runs only with a non-null context. Catching Throwable also
        // covers a loadLibrary failure, so the listener below is still registered when the native
        // library is missing.
        try {
            if (application != null) {
                TaldaLiaLog.d("首次请求OAID证书......");
                AsyncTaskUtils.firstGetCertificateContent(application.getPackageName(), application);
            } else {
                TaldaLiaLog.d("当前context为空...");
            }
            System.loadLibrary("msaoaidsec");
            TaldaLiaLog.d("ApplicationInformationUtils.onAppAttach 已加载msaoaidsec");
        } catch (Throwable t) {
            TaldaLiaLog.d("msaoaidsec不存在");
        }
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context context, int what, boolean success, String msg, Object detail) {
                switch (what) {
                    // 隐私协议已同意
                    case 991004:
                        // The flag must be set before initUtils is called, because initUtils
                        // checks the gate and would otherwise return at once. It uses the SDK's
                        // application context, not the context passed to onAppAttach, and any
                        // exception is logged rather than rethrown.
                        try {
                            EventHandler.getInstance().makeCallLog("ApplicationInformationUtils.privacyAgreed");
                            privacyAgreed = true;
                            ApplicationInformationUtils.getInstance().initUtils(TaldaLiaSDK.getInstance().getApplication());
                        } catch (Exception e) {
                            TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    public void initServerDevStr(Context context, IDevStrListener listener) {
        TaldaLiaLog.d("initServerDevStr.......");
        // Not gated by checkBlock; the result arrives asynchronously through the listener.
        AsynchronousOperationUtils.getDevStr(context, listener);
    }

    /**
     * 跳过隐私协议检查
     */
    public void ignorePrivacy() {
        // Only opens the gate. It does not call initUtils, so mContext and OAID setup wait for a
        // separate initUtils call.
        privacyAgreed = true;
    }

}
