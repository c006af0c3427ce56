/*
 * Bridges extension calls from the host into SDK features and reports most outcomes through
 * TaldaLiaSDK.onExtendedFunctionInterfaceResult as a numeric code, a success flag and a string
 * payload. Some methods read a value at once (push data, share data, operator info, push info).
 * Others forward to TaldaLiaExtraPlugin or TaldaLiaPush with a ResultListener whose two callbacks
 * send the false and true forms of the same code. APK installation takes several steps:
 * checkAndInstallApk may open the unknown-sources settings page and keep the path in installData,
 * and the host must forward request 104300 to onActivityResult so that installApk resumes with
 * that path. Crash-reporting calls reach xcrash.SYMonitorCrash only through reflection, so that
 * class is looked up at run time.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.ShareParams;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.data.MidData;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;
import com.taldalia.sdk.plugin.TaldaLiaShare;
import com.taldalia.sdk.push.TaldaLiaPush;
import com.fendavel.tools.ApplicationInformationUtils;
import com.fendavel.tools.utils.util.DeviceUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lazily created singleton whose only per-instance state is installData, so the install flow works
 * only when checkAndInstallApk and onActivityResult run on the same instance from getInstance.
 */
public class ExtendedFunctionUtils {

    //单例
    private ExtendedFunctionUtils(){

    }

    /**
     * Created on the first getInstance call and returned by every later call.
     */
    private static ExtendedFunctionUtils instance;
    // the "data" bundle of the pending unknown-sources request (104300)
    private Bundle installData;

    public static ExtendedFunctionUtils getInstance(){
        if(instance == null){
            instance = new ExtendedFunctionUtils();
        }
        return instance;
    }

    /**
     * 判断QQ是否存在
     * @param context
     * @return
     */
    public static boolean isQQClientAvailable(Context context) {
        // Scans every installed package for the QQ package name, and returns false when the list
        // is null or holds no match.
        final PackageManager packageManager =  TaldaLiaSDK.getInstance().getContext().getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                if(pinfo.get(i).packageName.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 检查安装权限后打开apk安装页面
     */
    public void checkAndInstallApk(String apkPath) {
        // Without an SDK context nothing can be started, so code 1043 is reported as a failure and
        // the method stops.
        if (TaldaLiaSDK.getInstance().getContext() == null) {
            TaldaLiaLog.e("installApk fail: sdk not inited");
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,false,"sdk not initted");
            return;
        }
        // Android versions before O have no per-app unknown-sources permission, so the install
        // goes straight to installApk.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TaldaLiaSDK.getInstance().getContext().getPackageManager().canRequestPackageInstalls()) {
                // The settings page is opened for this app's own package through a package: URI.
                Uri packageUri = Uri.parse("package:" + TaldaLiaSDK.getInstance().getContext().getPackageName());
                Intent installIntent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                Bundle bundle = new Bundle();
                bundle.putString("apkPath", apkPath);
                installIntent.putExtra("data", bundle);
                // The bundle is kept here because the settings page returns without these extras,
                // and onActivityResult reads the path from installData instead.
                installData = bundle;
                // 104300 is the request code that onActivityResult matches, and the flow goes on
                // only if the host forwards its activity results.
                TaldaLiaSDK.getInstance().getContext().startActivityForResult(installIntent, 104300);
                return;
            }
        }
        // Reached when the permission is already granted or the OS is older than O.
        installApk(apkPath);
    }

    public void checkJoinQQGroup(final String key) {
        TaldaLiaLog.d("checkJoinQQGroup");
        // Reports code 1006 for the group identified by key, passing the plugin's message as the
        // payload in both outcomes.
        TaldaLiaExtraPlugin.getQQGroupChat(new ResultListener() {
            @Override
            public void onFailResult(int code, String message) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1006,false,message);
                Log.i("taldalia:escalation:groupinfo:fail", "没有加群！");
            }

            @Override
            public void onSuccessResult(int code, String message) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1006,true,message);
                Log.i("taldalia:escalation:groupinfo:success", "有加群，加群信息 = " + message);
            }

        }, key);
    }

    public void checkResourcesSwitch() {
        // Sends code 1051 with an empty payload, so only the success flag carries the plugin's
        // answer, and its code and message are dropped.
        TaldaLiaExtraPlugin.checkResourcesSwitch(new ResultListener() {

            @Override
            public void onSuccessResult(int i, String s) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1051,true,"");
            }

            @Override
            public void onFailResult(int i, String s) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1051,false,"");
            }
        });

    }

    public void getDeviceScore(String param) {
        // The tier defaults to "3" when param is empty, is not a JSON object or lacks the key; for
        // example {"tier":"1"} queries tier 1.
        String tier = "3";
        if(!TextUtils.isEmpty(param)){
            try {
                JSONObject json = new JSONObject(param);
                tier = json.optString("tier","3");
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        TaldaLiaExtraPlugin.queryDeviceScore(tier,new ResultListener() {
            @Override
            public void onFailResult(int code, String message) {
                message = message.replace("\\/", "/");
                TaldaLiaLog.d("getDeviceScore onFailResult: " + message);
                // On failure a zeroed object with score, cpu_score, gpu_score and tier is sent in
                // place of the plugin message, so callers get the same keys on this path.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("score",0);
                    obj.put("cpu_score",0);
                    obj.put("gpu_score",0);
                    obj.put("tier",0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1019,false,obj.toString());
            }

            @Override
            public void onSuccessResult(int i, String s) {
                s = s.replace("\\/", "/");
                TaldaLiaLog.d("getDeviceScore onSuccessResult: " + s);
                // The unescaped plugin string is passed through unchanged as the 1019 payload.
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1019,true,s);
            }
        });

    }

    public void getImsi(Context context) {
        // Sends the DeviceUtil operator string as code 10001, or the agreement text as a failure
        // when context is null or checkBlock is true; an empty operator string still counts as
        // success.
        String res = "";
        if (context != null) {
            if (!ApplicationInformationUtils.getInstance().checkBlock()) {
                if (!TextUtils.isEmpty(DeviceUtil.getOperators(context))) {
                    res = DeviceUtil.getOperators(context);
                } else {
                    res = "";
                }
            } else {
                res = "协议未被同意";
            }
        } else {
            res = "协议未被同意";
        }
        // Success is decided by comparing with that text, so both branches that set it must use
        // exactly the same string.
        if (res.equals("协议未被同意")) {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(10001,false,res);

        } else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(10001,true,res);

        }
    }

    public void getPackageInfo() {
        TaldaLiaLog.d("getPackageInfo");
        // On success the full unescaped JSON is stored in MidData as privacy data, then a copy
        // without version and agreement_content is sent with code 1009.
        TaldaLiaExtraPlugin.getPackageInfo(new ResultListener() {
            @Override
            public void onFailResult(int code, String message) {
                message = message.replace("\\/", "/");
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1009,false,message);

            }

            @Override
            public void onSuccessResult(int code, String message) {
                message = message.replace("\\/", "/");
                MidData.setPrivacyData(message);
                TaldaLiaLog.d("getPackageInfo onSuccessResult: " + MidData.getPrivacyData());
                // Reads back from MidData, so the payload follows whatever setPrivacyData keeps,
                // and if it is not a JSON object the text is sent unchanged.
                message = MidData.getPrivacyData();
                try {
                    JSONObject obj = new JSONObject(message);
                    if (obj.has("version")) {
                        obj.remove("version");
                    }
                    if (obj.has("agreement_content")) {
                        obj.remove("agreement_content");
                    }
                    message = obj.toString();
                } catch (JSONException j) {
                    TaldaLiaLog.e("getPackageInfo json error: " + j.getMessage());
                }
                // JSONObject.toString re-escapes slashes, hence this second replace.
                message = message.replace("\\/", "/");
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1009,true,message);

            }
        });

    }

    /**
     * 获取推送收到的透传数据
     */
    public void getPushData() {
        String param = TaldaLiaPush.getInstance().getPushData();
        // Empty or null push data becomes a 7002 failure with an empty payload.
        if(TextUtils.isEmpty(param)){
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7002,false,"");
        }else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7002,true,param);
        }
    }

    public void getPushInfo(){
        String res = TaldaLiaSDK.getInstance().getChannelInfo().getString("PUSH_INFO");
        // Only a null value counts as failure, and an empty string is sent as success.
        if(res == null){
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1008,false,"");
        }else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1008,true,res);
        }
    }

    /**
     * 获取分享数据
     */
    public void getShareData() {
        String param = MidData.getShareData();
        // Unlike getPushData, the failure passes param itself, which is null or empty.
        if(TextUtils.isEmpty(param)){
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8002,false,param);
        }else {
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(8002,true,param);
        }
    }

    /**
     * 标签列表
     */
    public void getTagList() {
        // Code 7004 carries the push SDK's tag list on success or its error message on failure.
        TaldaLiaPush.getInstance().getTagList(new ResultListener() {
            @Override
            public void onFailResult(int code, String message) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7004,false,message);
            }

            @Override
            public void onSuccessResult(int code, String message) {
                TaldaLiaLog.d("tagList = " + message);
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7004,true,message);
            }
        });
    }

    public void installApk(final String apkPath) {
        // Checks the permission again on O and later because this method runs both directly and
        // after the settings page, where the user may have declined; a toast then asks for the
        // permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!TaldaLiaSDK.getInstance().getContext().getPackageManager().canRequestPackageInstalls()) {
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,false,"permission not granted");
                android.widget.Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "请授予安装权限", android.widget.Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // The intent is built and started inside runOnUiThread, so the 1043 results from run may
        // arrive after this method returns.
        TaldaLiaSDK.getInstance().getContext().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    File file = new File(apkPath);
                    // A missing file is reported before any URI is built, since getUriForFile
                    // needs the file to resolve.
                    if (!file.exists()) {
                        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,false,"apk not exist");
                        return;
                    }
                    // The authority is the package name plus .sdk.fileprovider and must match a
                    // provider declared by the app; if getUriForFile throws, the catch below
                    // reports apk install failed.
                    Uri apkUri = FileProvider.getUriForFile(TaldaLiaSDK.getInstance().getContext(), TaldaLiaSDK.getInstance().getContext().getPackageName() + ".sdk.fileprovider", file);
                    // Read permission lets the installer open the content URI that FileProvider
                    // hands out.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    // Success is reported before startActivity runs, so if that call throws, a
                    // 1043 failure follows the success.
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,true,"install page opened");
                    TaldaLiaSDK.getInstance().getContext().startActivity(intent);
                } catch (Exception e) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,false,"apk install failed: " + e.getMessage());
                }
            }
        });
    }

    public void joinQQGroup(String key) {
        // Sends no result code and only shows toasts on failure; the QQ check runs first so a
        // missing client gets a message without trying the intent.
        TaldaLiaLog.d("joinQQGroup");
        if(!isQQClientAvailable(TaldaLiaSDK.getInstance().getContext())){
            android.widget.Toast.makeText(TaldaLiaSDK.getInstance().getContext(), "QQ未安装或当前版本不支持", android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        // The key is appended to the end of the URL-encoded join-group address inside QQ's scheme
        // URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try{
            // Still guarded, because QQ may be installed but too old to handle this scheme.
            TaldaLiaSDK.getInstance().getContext().startActivity(intent);
        }catch (Exception e){
            android.widget.Toast.makeText(TaldaLiaSDK.getInstance().getContext(),"QQ未安装或当前版本不支持",android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void jumpOtherApp(Activity mActivity,String packageName) {
        // Starts the launcher activity of packageName. Any exception from resolving or starting
        // it, as when the app is not installed, shows a toast. A null activity does nothing, and
        // an empty name shows a parameter toast.
        if(mActivity != null && !TextUtils.isEmpty(packageName)){
            try{
                Intent intent =mActivity.getPackageManager().getLaunchIntentForPackage(packageName);
                mActivity.startActivity(intent);
            }catch (Exception e){
                android.widget.Toast.makeText(TaldaLiaSDK.getInstance().getContext(),"检查到您手机没有安装此应用，请安装后使用该功能",android.widget.Toast.LENGTH_SHORT).show();
            }

        }else if(mActivity != null){
            android.widget.Toast.makeText(TaldaLiaSDK.getInstance().getContext(),"跳转第三方应用失败，请检查传入参数~~",android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Resumes the install started by checkAndInstallApk with the path it kept (the settings page
        // returns no data). installApk checks the permission again, so a user who declined gets
        // "permission not granted".
        if (requestCode == 104300) {
            try {
                Bundle bundle = installData;
                // Null when checkAndInstallApk has not started a request on this instance.
                if (bundle == null) {
                    TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,false,"intent data null");
                    return;
                }
                String apkPath = bundle.getString("apkPath");
                installApk(apkPath);
            } catch (Exception e) {
                e.printStackTrace();
                TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(1043,false,"intent data error");
            }

        }
    }

    public void sendXcrashErrorMessage(String msg) {
        try {
            // Parses msg as a JSON object whose name, reason and stack go to
            // SYMonitorCrash.sendErrorMessage; missing keys become empty strings through
            // optString.
            JSONObject json = new JSONObject(msg);
            // Reflection failures, such as the class being absent, are only logged and code 9001
            // success is still sent; only a msg that is not a JSON object gives the 9002 failure.
            try{
                Class<?> sycrashSDK = Class.forName("xcrash.SYMonitorCrash");
                Method instance = sycrashSDK.getDeclaredMethod("getInstance");
                Object sycrashSDKInstance = instance.invoke(null);
                if (!TextUtils.isEmpty(msg)) {
                    Method getUid = sycrashSDK.getMethod("sendErrorMessage", Context.class ,String.class,String.class,String.class);
                    // Passes the application's base context rather than the SDK context.
                    getUid.invoke(sycrashSDKInstance, TaldaLiaSDK.getInstance().getApplication().getBaseContext(),json.optString("name"),json.optString("reason"),json.optString("stack"));
                    TaldaLiaLog.d("sendXcrashErrorMessage auto expend success......." + msg);
                } else {
                    TaldaLiaLog.d("sendXcrashErrorMessage auto expend UId is empty");
                }
            }catch (Exception e){
                e.printStackTrace();
                TaldaLiaLog.d("sendXcrashErrorMessage auto expend exception is " + e.toString());
            }
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(9001,true,"");
        }catch (Exception e){
            TaldaLiaLog.e("sendErrorMessage error: " + e.getMessage());
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(9002,false,"catch error");
        }
    }

    public void setPushTag(String param) {
        // Code 7001 success is sent once setTag returns, whatever the push SDK did with the tag.
        TaldaLiaPush.getInstance().setTag(param);
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7001,true,"");
    }

    public void setTags(String param) {
        try {
            // Turns a JSON array such as ["a","b"] into a,b: join quotes each string, giving
            // "a","b", and the quotes are then stripped; input that is not an array gives a 7003
            // failure.
            JSONArray tagArr = new JSONArray(param);
            String tags = tagArr.join(",");
            // This also removes any quote characters inside a tag.
            tags = tags.replace("\"","");
            TaldaLiaPush.getInstance().setBatchTag(tags);
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7003,true,"");
        }catch (JSONException e){
            TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(7003,false,"setTags error: " + e.getMessage());
        }

    }

    public void setXcrashExpandJson(String param) {
        // The call is logged before the reflective attempt, so it is recorded even when
        // SYMonitorCrash is absent.
        EventHandler.getInstance().makeCallLog("SYMonitorCrash.setExpandJson");
        try{
            Class<?> aydcrashSDK = Class.forName("xcrash.SYMonitorCrash");
            Method instance = aydcrashSDK.getDeclaredMethod("getInstance");
            Object aydcrashSDKInstance = instance.invoke(null);
            // Calls setExpandJson(param, 2) by reflection when param is non-empty; an empty param
            // only logs.
            if (!TextUtils.isEmpty(param)) {
                Method getUid = aydcrashSDK.getMethod("setExpandJson", String.class, int.class);
                getUid.invoke(aydcrashSDKInstance, param, 2);
                TaldaLiaLog.d("setXcrashExpandJson auto expend success......."+ param);
            } else {
                TaldaLiaLog.d("setXcrashExpandJson auto expend UId is empty");
            }
        }catch (Exception e){
            e.printStackTrace();
            TaldaLiaLog.d("setXcrashExpandJson auto expend exception is " + e.toString());
        }
        // Code 9002 with success true is sent whatever the reflection did.
        TaldaLiaSDK.getInstance().onExtendedFunctionInterfaceResult(9002,true,"");
    }

    /**
     * 对外提供分享接口
     * @param param
     */
    public void share(String param) {
        // Builds ShareParams from the JSON fields, setting only those present and non-empty so
        // ShareParams keeps its own values for the rest; a missing or zero shareType leaves the
        // type unset.
        try {
            JSONObject json = new JSONObject(param);
            int shareType = json.optInt("shareType");
            String title = json.optString("title");
            String content = json.optString("content");
            String sourceUrl = json.optString("sourceUrl");
            String imageUrl = json.optString("imageUrl");
            String localUrl = json.optString("localUrl");
            String appName = json.optString("appName");
            String videoPath = json.optString("videoPath");
            String extension = json.optString("extension");
            String summary = json.optString("summary");
            String imageByte = json.optString("imageByte");
            ShareParams shareParams = new ShareParams();
            if (shareType != 0) {
                shareParams.setShareType(shareType);
            }
            if (!TextUtils.isEmpty(title)) {
                shareParams.setTitle(title);
            }
            if (!TextUtils.isEmpty(content)) {
                shareParams.setContent(content);
            }
            if (!TextUtils.isEmpty(sourceUrl)) {
                shareParams.setSourceUrl(sourceUrl);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                shareParams.setImageUrl(imageUrl);
            }
            if (!TextUtils.isEmpty(appName)) {
                shareParams.setAppName(appName);
            }
            if (!TextUtils.isEmpty(summary)) {
                shareParams.setSummary(summary);
            }
            if (!TextUtils.isEmpty(extension)) {
                shareParams.setExtension(extension);
            }
            if (!TextUtils.isEmpty(videoPath)) {
                shareParams.setVideoPath(videoPath);
            }
            if (!TextUtils.isEmpty(localUrl)) {
                shareParams.setLocalUrl(localUrl);
            }
            if (!TextUtils.isEmpty(imageByte)){
                // imageByte is Base64 text decoded into raw bytes, and invalid Base64 throws
                // IllegalArgumentException, caught below so no share happens.
                shareParams.setImageByte(Base64.decode(imageByte, Base64.DEFAULT));
            }
            TaldaLiaShare.getInstance().share(shareParams);
        } catch (Exception e) {
            e.printStackTrace();
            TaldaLiaLog.e("share error: " +e.getMessage());
        }
    }
}
