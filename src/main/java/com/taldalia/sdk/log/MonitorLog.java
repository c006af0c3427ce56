/*
 * Sends error reports through TaldaLiaProxy.monitorReport and caches failed ones in a
 * SharedPreferences file so they can be resent later. reportLog throttles twice: in memory,
 * accepted calls must be at least 5 s apart, and a counter stored beside the cache allows five
 * attempts per 2-minute window. Each send runs on a new thread. checkTemp is started by the
 * listener that onAppAttach registers; it walks the same file, resends each cached report, and
 * drops those that succeed or are 15 days old.
 */
package com.taldalia.sdk.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.IEventListener;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.verify.TaldaLiaProxy;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MonitorLog {

    /**
     * Time of the last call that passed the 5 s gate; it starts at 0, so the first call passes.
     */
    private static long lastCallTime;
    /**
     * Opened lazily by the worker threads; it holds the cached reports plus two counter keys,
     * report_count_in_day and earliest_report_time.
     */
    private static SharedPreferences sharedPreferences;
    /**
     * When set, its entries go into the next failed report as the ext field and are then cleared.
     */
    private static HashMap<String, String> extension;

    private static final int MAX_INTERVAL_MS = 5 * 1000;
    /**
     * Holds 120000 ms, the 2-minute window for the report counter.
     */
    private static final int TIME_INTERVAL_ONE_DAY = 2 * 60 * 1000;
    private static final int MAX_REPORT_COUNT_IN_DAY = 5;
    private static final String SP_FILE_NAME = "MonitorLog";
    private static final int MAX_TEMP_KEEP_MS = 15 * 24 * 60 * 60 * 1000;

    // 重试上报本地缓存的日志，过期的缓存直接删除
    public static void checkTemp() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sharedPreferences == null) {
                        sharedPreferences = TaldaLiaSDK.getInstance().getContext().getSharedPreferences(SP_FILE_NAME, 0);
                    }

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    Map<String, ?> entries = sharedPreferences.getAll();
                    for (Map.Entry<String, ?> entry : entries.entrySet()) {
                        String key = entry.getKey();
                        // Those keys hold numbers, not JSON, so the String cast below would fail
                        // on them.
                        if (key.equals("report_count_in_day") || key.equals("earliest_report_time")) {
                            continue;
                        }
                        String value = (String) entry.getValue();
                        // A non-String value, bad JSON or a missing field throws and ends the loop
                        // before apply, so no removal from this pass is saved.
                        JSONObject jsonObject = new JSONObject(value);

                        TaldaLiaLog.d("retry reportLog at " + jsonObject.getString("dataTime"));
                        String response = TaldaLiaProxy.monitorReport(jsonObject.getInt("level"), jsonObject.getString("message"), jsonObject.getString("stack"), jsonObject.getString("timestamp"), jsonObject.getString("dataTime"));
                        if (!TextUtils.isEmpty(response)) {
                            editor.remove(key);
                            TaldaLiaLog.d("reportLog success");
                        } else {
                            // optLong gives 0 when callTime is missing, so such an entry counts as
                            // expired. Example: callTime 1,000 ms and now 1,296,001,000 ms differ
                            // by exactly the limit, so the entry is removed.
                            long callTime = jsonObject.optLong("callTime");
                            if (System.currentTimeMillis() - callTime >= MAX_TEMP_KEEP_MS) {
                                editor.remove(key);
                            }
                        }
                    }

                    editor.apply();
                } catch (Exception e) {
                    TaldaLiaLog.w("checkTemp error: " + e.getMessage());
                }
            }
        }).start();
    }

    public static void onAppAttach(Context context) {
        EventHandler.getInstance().addListener(new IEventListener() {
            @Override
            public void onEvent(Context context, int event, boolean success, String type, Object params) {
                // Event 991004 starts checkTemp, logged first through makeCallLog; any error is
                // only logged.
                if (event == 991004) {
                    try {
                        EventHandler.getInstance().makeCallLog("MonitorLog.checkTemp");
                        checkTemp();
                    } catch (Exception e) {
                        TaldaLiaLog.e("EventHandler onEvent error: " + e.toString());
                    }
                }
            }
        });
    }

    /**
     * Synchronized so that checking and setting lastCallTime is atomic. Example: after a call
     * accepted at 10,000 ms, one at 14,000 ms is dropped and one at 15,000 ms passes; dropped
     * calls are neither counted nor cached.
     */
    public synchronized static void reportLog(final int level, final String message, final String stack) {
        final long currentCallTime = System.currentTimeMillis();
        if (System.currentTimeMillis() - lastCallTime < MAX_INTERVAL_MS) {
            TaldaLiaLog.d("reportLog ignored, reach max frequency: " + message.substring(0, Math.min(50, message.length())) + "...");
            return;
        }

        // 触发频次限制，但是不包括重试
        lastCallTime = currentCallTime;
        // Whole seconds, also used as the cache key; accepted calls are at least 5 s apart, so
        // reports from one process never share a key.
        final String timestamp = String.valueOf(currentCallTime / 1000);
        final String dataTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(currentCallTime);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (sharedPreferences == null) {
                        sharedPreferences = TaldaLiaSDK.getInstance().getContext().getSharedPreferences(SP_FILE_NAME, 0);
                    }

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    // 避免上报过多，暂定2分钟5次
                    long earliestReportTime = sharedPreferences.getLong("earliest_report_time", 0);
                    int reportCount = 0;
                    // Example: a call at time T opens a window and leaves the count at 1; four
                    // more before T+120 s bring it to 5, a sixth before then returns unsent, and
                    // the first call at T+120 s or later opens a new window.
                    if (currentCallTime - earliestReportTime >= TIME_INTERVAL_ONE_DAY) { // 上次上报时间已经超过2分钟
                        editor.putLong("earliest_report_time", currentCallTime);
                        // 如果已超过2分钟未收到过上报，则将reportCount直接置为0
                        reportCount = 0;
                    } else {
                        reportCount = sharedPreferences.getInt("report_count_in_day", 0);
                        if (reportCount >= MAX_REPORT_COUNT_IN_DAY) {
                            TaldaLiaLog.d("reportLog ignored, reach MAX_REPORT_COUNT_IN_DAY");
                            return;
                        }
                    }

                    TaldaLiaLog.d("reportLog:" + level + "," + message + "," + stack + "," + stack + "," + timestamp + "," + dataTime);
                    String response = TaldaLiaProxy.monitorReport(level, message, stack, timestamp, dataTime);
                    if (TextUtils.isEmpty(response)) {
                        JSONObject j = new JSONObject();
                        j.put("level", level);
                        j.put("message", message);
                        j.put("stack", stack);
                        j.put("timestamp", timestamp);
                        j.put("dataTime", dataTime);
                        j.put("callTime", currentCallTime);

                        if (extension != null) {
                            j.put("ext", new JSONObject(extension).toString());
                            extension = null;
                        }
                        editor.putString(timestamp, j.toString());
                        TaldaLiaLog.d("reportLog fail, saved to temp");
                    } else {
                        TaldaLiaLog.d("reportLog success");
                    }
                    // 更新上传次数
                    reportCount ++;
                    editor.putInt("report_count_in_day", reportCount);
                    editor.apply();
                } catch (Exception e) {
                    TaldaLiaLog.w("reportLog error: " + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * A null or empty url reports nothing. Example: url a and params b give the message
     * url=aparams=b, sent at level 2 with the response as the stack and under the same throttles.
     */
    public static void saveHttpException(String url, String params, String response) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("url=");
        stringBuilder.append(url);
        if (!TextUtils.isEmpty(params)) {
            stringBuilder.append("params=");
            stringBuilder.append(params);
        }

        MonitorLog.reportLog(2, stringBuilder.toString(), response);
    }
}
