package com.taldalia.sdk.extension.plugin.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.taldalia.sdk.TaldaLiaSDK;

public class MarketUtils {
    /**
     * Shared instance created on the first call to getTools; the class keeps only static fields,
     * so every instance behaves the same.
     */
    private static MarketUtils tools;
    private static final String schemaUrl = "market://details?id=";

    /**
     * Store app package names, used with Intent.setPackage so only that store handles the link,
     * and with isInstalled to check whether a store is present.
     */
    public static class PACKAGE_NAME {
        /**
         * 华为的包名
         */
        public static final String HUAWEI_PACKAGE_NAME = "com.huawei.appmarket";
        /**
         * oppo的包名
         */
        public static final String OPPO_PACKAGE_NAME = "com.oppo.market";
        /**
         * vivo的包名
         */
        public static final String VIVO_PACKAGE_NAME = "com.bbk.appstore";
        /**
         * 小米的包名
         */
        public static final String XIAOMI_PACKAGE_NAME = "com.xiaomi.market";
        /**
         * 联想的包名
         */
        public static final String LIANXIANG_PACKAGE_NAME = "com.lenovo.leos.appstore";
        /**
         * 360的包名
         */
        public static final String QH360_PACKAGE_NAME = "com.qihoo.appstore";
        /**
         * 魅族的包名
         */
        public static final String MEIZU_PACKAGE_NAME = "com.meizu.mstore";
        /**
         * 卓易市场包名
         */
        public static final String ZHUOYI_PACKAGE_NAME = "com.zhuoyi.market";
        /**
         * 中兴手机商店
         */
        public static final String ZTE_PACKAGE_NAME = "zte.com.market";
        /**
         * 努比亚手机商店
         */
        public static final String NIUBIA_PACKAGE_NAME = "com.nubia.neostore";
        public static final String MEITU_PACKAGE_NAME = "com.android.mobile.appstore";
        public static final String ANZHI_PACKAGE_NAME = "com.goapk.market";
        public static final String BAIDU_PACKAGE_NAME = "com.baidu.appsearch";
        public static final String TENCENT_PACKAGE_NAME = "com.tencent.android.qqdownloader";
        public static final String PPZHUSHOU_PACKAGE_NAME = "com.pp.assistant";
        public static final String WANDOUJIA_PACKAGE_NAME = "com.wandoujia.phonenix2";
        public static final String SAMSUNG_PACKAGE_NAME = "com.sec.android.app.samsungapps";
        public static final String GOOGLE_PACKAGE_NAME = "com.android.vending";

    }

    /**
     * Brand values compared by exact match with the upper-cased Build.BRAND, so each must be
     * written in upper case to ever match.
     */
    public static class BRAND {
        /**
         * 谷歌
         */
        public static final String GOOGLE_BRAND = "GOOGLE";
        /**
         * 索尼
         */
        public static final String SONY_BRAND = "SONY";
        /**
         * 华为
         */
        public static final String HUAWEI_BRAND = "HUAWEI";
        /**
         * oppo
         */
        public static final String OPPO_BRAND = "OPPO";
        /**
         * vivo
         */
        public static final String VIVO_BRAND = "VIVO";
        /**
         * 小米
         */
        public static final String XIAOMI_BRAND = "XIAOMI";
        /**
         * redmi
         */
        public static final String REDMI_BRAND = "REDMI";
        /**
         * 联想
         */
        public static final String LENOVO_BRAND = "LENOVO";
        /**
         * 360
         */
        public static final String QH360_BRAND = "360";
        /**
         * 魅族手机
         */
        public static final String MEIZU_BRAND = "MEIZU";
        /**
         * HTC手机
         */
        public static final String HTC_BRAND = "HTC";
        /**
         * 荣耀手机
         */
        public static final String HONOR_BRAND = "HONOR";
        /**
         * 小辣椒手机
         */
        public static final String XIAOLAJIAO_BRAND = "XIAOLAJIAO";
        /**
         * zte手机
         */
        public static final String ZTE_BRAND = "ZTE";
        /**
         * 努比亚手机
         */
        public static final String NIUBIA_BRAND = "NUBIA";
        /**
         * ZUK手机
         */
        public static final String ZUK_BRAND = "ZUK";
        /**
         * 一加手机
         */
        public static final String ONE_PLUS_BRAND = "ONEPLUS";
        public static final String SAMSUNG_BRAND = "SAMSUNG";
        public static final String MEITU_BRAND = "MEITU";

    }

    /**
     * 获取操作对象
     *
     * @return
     */
    public static MarketUtils getTools() {
        if (tools == null) {
            tools = new MarketUtils();
        }
        return tools;
    }

    /**
     * Maps an upper-case brand to its store package by exact match, and returns an empty string
     * for any brand without a branch, HTC and ZUK included. Several brands share a store: REDMI
     * gives the Xiaomi store, HONOR the Huawei one, ONEPLUS the OPPO one, and SONY the same
     * package as GOOGLE.
     */
    private String getBrandName(String deviceBrand) {
        String marketPackageName = "";
        if (BRAND.HUAWEI_BRAND.equals(deviceBrand)) {// 华为
            marketPackageName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.OPPO_BRAND.equals(deviceBrand)) {// oppo
            marketPackageName = PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if (BRAND.VIVO_BRAND.equals(deviceBrand)) {// vivo
            marketPackageName = PACKAGE_NAME.VIVO_PACKAGE_NAME;
        } else if (BRAND.XIAOMI_BRAND.equals(deviceBrand)) {// 小米
            marketPackageName = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.REDMI_BRAND.equals(deviceBrand)) {// redmi
            marketPackageName = PACKAGE_NAME.XIAOMI_PACKAGE_NAME;
        } else if (BRAND.LENOVO_BRAND.equals(deviceBrand)) {// 联想
            marketPackageName = PACKAGE_NAME.LIANXIANG_PACKAGE_NAME;
        } else if (BRAND.QH360_BRAND.equals(deviceBrand)) {// 360
            marketPackageName = PACKAGE_NAME.QH360_PACKAGE_NAME;
        } else if (BRAND.MEIZU_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.MEIZU_PACKAGE_NAME;
        } else if (BRAND.HONOR_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.HUAWEI_PACKAGE_NAME;
        } else if (BRAND.XIAOLAJIAO_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.ZHUOYI_PACKAGE_NAME;
        } else if (BRAND.ZTE_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.ZTE_PACKAGE_NAME;
        } else if (BRAND.NIUBIA_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.NIUBIA_PACKAGE_NAME;
        } else if (BRAND.ONE_PLUS_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.OPPO_PACKAGE_NAME;
        } else if (BRAND.SAMSUNG_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.SAMSUNG_PACKAGE_NAME;
        } else if (BRAND.MEITU_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.MEITU_PACKAGE_NAME;
        } else if (BRAND.SONY_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }  else if (BRAND.GOOGLE_BRAND.equals(deviceBrand)) {
            marketPackageName = PACKAGE_NAME.GOOGLE_PACKAGE_NAME;
        }

        return marketPackageName;
    }

    /**
     * Raw manufacturer brand from the system build, in whatever case the device reports it; the
     * caller upper-cases it before matching.
     */
    private String getDeviceBrand() {
        return Build.BRAND;
    }

    // 如果手机自带的应用市场没有安装 尝试检查百度或应用宝
    private boolean isCheckBaiduOrYYB(Context mContext, String apkName) {
        // Pass-through to isInstalled, used for the Baidu and Tencent store checks.
        if (isInstalled(apkName, mContext)) {
            return true;
        } else {
            return false;
        }
    }

    // 在手机上用包名判断我指定的软件有没有安装
    private boolean isInstalled(String packageName, Context mContext) {
        // An empty name means there is no store to look for, so it counts as not installed without
        // asking the package manager.
        if ("".equals(packageName) || packageName.length() <= 0) {
            return false;
        }
        PackageInfo info = null;
        try {
            // Flags of 0 fetch only basic info; a missing package throws NameNotFoundException,
            // which leaves info null and so reports false.
            info = mContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (info != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 启动对应包名的应用市场(如果包名为空直接进入市场) 不传包名默认进入该应用商场详情界面
     *
     * @param context
     * @param packageName
     * @param marketPackage
     */
    private void openMarket(Context context, String packageName, String marketPackage) {
        try {
            Uri uri = Uri.parse(schemaUrl + packageName);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // When a store is given, only it may handle the link. If it is not installed,
            // startActivity throws ActivityNotFoundException instead of offering a chooser.
            if (!TextUtils.isEmpty(marketPackage)) {
                intent.setPackage(marketPackage);
            }
            // NEW_TASK is needed because context may be an Application or Service rather than an
            // Activity, and Android will not start an activity from such a context without it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!-2");
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
        }
    }

    /**
     * 打开国内评论大厅
     *
     * @param context
     * tapTapUrl  TapTap 应用页面地址
     * return
     */
    private boolean openReviewInTapClient(Context context, String tapTapUrl) {
        // A null context or an empty URL shows a toast and returns false without trying to launch
        // anything.
        if (context == null || TextUtils.isEmpty(tapTapUrl)) {
            showInfo("参数错误,请检查后再尝试");
            Log.e("MarketUtils", "openTapTapReview failed");
            return false;
        }
        try {
            Uri uri = Uri.parse(tapTapUrl);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            // setFlags replaces any flags already on the intent rather than adding to them;
            // NEW_TASK lets a non-Activity context start the view.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // True only once startActivity has returned; any exception, such as no app for the
            // URL, goes to the catch and yields false.
            return true;
        } catch (Exception e) {
            Log.e("MarketUtils", "openTapTapReview failed" + e.toString());
            showInfo("您的手机没有安装相关应用市场");
        }
        return false;
    }

    private void showInfo(String message) {
        // Uses the SDK's stored context rather than the caller's, so TaldaLiaSDK must already hold
        // a context whenever a toast is shown.
        Toast.makeText(TaldaLiaSDK.getInstance().getContext(), message, Toast.LENGTH_SHORT).show();
    }


    public void launchAppDetail(Context context, String packageName) {
        if (packageName.contains("taptap")) {
            openReviewInTapClient(context, packageName);
            return;
        } else {
            //华为商店
            try {
                // Only an exact HUAWEI brand takes this branch, not HONOR; any failure here is
                // swallowed and control falls through to the generic market link below.
                if (Build.BRAND.toUpperCase().equals("HUAWEI")) {
                    Intent intent = new Intent("com.huawei.appmarket.intent.action.AppDetail");
                    intent.setPackage("com.huawei.appmarket");
                    // Huawei's detail action takes the target app as the APP_PACKAGENAME extra
                    // rather than as a URI.
                    intent.putExtra("APP_PACKAGENAME", context.getPackageName());
                    context.startActivity(intent);
                    return;
                }
            } catch (Exception e) {
            }

            try {
                // Without an app id there is no page to show, so the method returns without a
                // toast.
                if (TextUtils.isEmpty(context.getPackageName())) {
                    return;
                }
                Uri marketUri = Uri.parse(schemaUrl + context.getPackageName());
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);

                // An empty packageName leaves the intent open to any app that handles market
                // links, which may bring up a chooser.
                if (!TextUtils.isEmpty(packageName)) {
                    marketIntent.setPackage(packageName);
                }

                marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(marketIntent);
            } catch (Exception e) {
                // Reached when no app can handle the intent, such as when the pinned store is not
                // installed.
                showInfo("您的手机没有安装相关应用市场");
                e.printStackTrace();
            }
        }
    }

    /**
     * 启动当前应用的应用市场
     *
     * @param context
     */
    public void startMarket(Context context) {
        // Shows the calling app's own page, using the brand-based store choice of the two-argument
        // overload.
        startMarket(context, context.getPackageName());
    }


    /**
     * 启动对应包名的应用市场(如果包名为空直接进入市场)
     *
     * @param context
     * @param packageName
     * @param marketPackage
     */
    public void startMarket(Context context, String packageName, String marketPackage) {
        // Delegates to openMarket, which logs launch failures itself.
        try {
            openMarket(context, packageName, marketPackage);
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!-1");
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
        }
    }

    /**
     * 启动对应包名的应用市场(如果包名为空直接进入市场)
     *
     * @param context
     * @param packageName
     * @return
     */
    public boolean startMarket(Context context, String packageName) {
        // Only returned from the catch blocks; every normal path returns its own literal.
        boolean result = false;
        try {
            // Upper-casing lets a brand reported as "Xiaomi" match XIAOMI_BRAND.
            String deviceBrand = getDeviceBrand().toUpperCase();
            if (TextUtils.isEmpty(deviceBrand)) {
                Log.e("MarketUtils", "没有读取到手机厂商~~");
                return false;
            }
            // For "XIAOMI" this gives com.xiaomi.market; for a brand with no branch it gives "",
            // which triggers the fallbacks below.
            String marketPackageName = getBrandName(deviceBrand);
            // 跳转百度
            if (marketPackageName == null || "".equals(marketPackageName)) {
                result = isCheckBaiduOrYYB(context, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                if (result) {
                    startMarket(context, packageName, PACKAGE_NAME.BAIDU_PACKAGE_NAME);
                    return true;
                } else {
                    // 跳转应用宝
                    result = isCheckBaiduOrYYB(context, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                    if (result) {
                        startMarket(context, packageName, PACKAGE_NAME.TENCENT_PACKAGE_NAME);
                        return true;
                    }
                }
            }
            // Reached for mapped brands and, with an empty store package, when neither fallback
            // store is installed; true means a launch was attempted, not that a store opened.
            startMarket(context, packageName, marketPackageName);
            return true;
        } catch (ActivityNotFoundException e) {
            Log.e("MarketUtils", "要跳转的应用市场不存在!");
        } catch (Exception e) {
            Log.e("MarketUtils", "其他错误：" + e.getMessage());
        }
        return result;
    }


}
