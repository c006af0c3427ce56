/*
 * Reports a logged step to the server in the background. logCollect builds a parameter map from
 * the login token, a numeric type, a step label and a text block of device details, then hands the
 * map to an async load task. A lazily created singleton provides access, and each call builds its
 * own map and shares no state.
 */
package com.example.sdklibrary.utils;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.config.LeLanConfig;
import com.example.sdklibrary.listener.AllbackinfoListener;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import app.sdk.async.LeLanTasks;
import app.sdk.async.AllbackinfoSuccessPostExecute;
import app.sdk.async.AllbackinfoLoadTask;

public class LogCollectionUtil {

    private static LogCollectionUtil mlogCollectionUtils;
    private static final String TAG = "LogCollectionUtil";

    private LogCollectionUtil() {

    }

    public static LogCollectionUtil getInstance() {
        if (mlogCollectionUtils == null) {
            synchronized (LogCollectionUtil.class) {
                if (mlogCollectionUtils == null) {
                    mlogCollectionUtils = new LogCollectionUtil();
                }
            }
        }
        return mlogCollectionUtils;
    }


    public void  logCollect(int step_err, String s, String s1){
        // A new SimpleDateFormat per call keeps this non-thread-safe formatter from being shared
        // between callers.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        String time= formatter.format(curDate);
        // type carries step_err as a string and step carries s. json_data holds labeled lines for
        // time, brand, model, OS version and network type, with s1 appended after the details
        // label.
        HashMap<String,String> param = new HashMap<>();param.put("token", LeLanConfig.login_token);param.put("type","" +step_err);param.put("step", s);param.put("json_data", "时间："+ time +
                "\n设备制造商：" + SystemUtil.getDeviceBrand() + "\n手机型号:" + SystemUtil.getSystemModel() + "\n系统版本号:" + SystemUtil.getSystemVersion() +
                "\n网络状态:"+NetAssistUtil.getNetworkType(LeLanSDK.getInstance().getContext()) +"\n具体信息：" + "\n" + s1);AllbackinfoListener listener =new AllbackinfoListener() {
            @Override
            public void allbackinfosuccess(Allbackinfo allbackinfo) {
                try {
                    allbackinfo.getCode();
                }catch (Exception e){
                    
                }
            }

            @Override
            public void allbackinfoerror() {

            }
        };int taskType = LeLanTasks.DEFAULT_TYPE;
        // The task runs AllbackinfoLoadTask with the map and routes its result to the listener
        // above, which discards both success and error.
        LeLanAsyncTask.newBuilder()
                .setDoInBackground(new AllbackinfoLoadTask(param))
                .setPostExecute(new AllbackinfoSuccessPostExecute(listener))
                .start();

    }

}
