/*
 * Polls the server for payment reports on a fixed period and logs each returned item. startPolling
 * builds a new ScheduleUtil job that calls TaldaLiaExtraPlugin.payReportPolling. A success passes
 * the data to startVirtualReport, and failure codes 95 or 99 stop the job. stopPolling must follow
 * startPolling, since it uses the job built there.
 */
package com.taldalia.sdk.extension.plugin.utils;

import com.taldalia.sdk.extension.plugin.TaldaLiaExtraPlugin;
import com.taldalia.sdk.extension.plugin.listener.ResultListener;
import com.taldalia.sdk.log.TaldaLiaLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayPollingUtil {

    private static final String TAG = "PayPollingUtil";
    private static ScheduleUtil reportPollingUtil;

    public static void startPolling() {
        reportPollingUtil = new ScheduleUtil(new Runnable() {
            @Override
            public void run() {
                TaldaLiaLog.d("pay polling at " + System.currentTimeMillis());
                TaldaLiaExtraPlugin.payReportPolling(new ResultListener() {
                    @Override
                    public void onSuccessResult(int code, String data) {
                        startVirtualReport(data);

                    }

                    @Override
                    public void onFailResult(int code, String msg) {
                        // 错误码 95 或 99 时停止轮询
                        if (code == 95 || code == 99) {
                            stopPolling();
                        }
                    }
                });
            }
        });
        // periodMillis is passed by value, so changing it later does not alter a job already
        // started.
        reportPollingUtil.startTimmerJob(periodMillis);
    }

    private static void startVirtualReport(String longoutstr) {
        try {
            // The data must be a JSON array of objects; any parse failure is printed, and the rest
            // of the array is skipped.
            JSONArray array = new JSONArray(longoutstr);
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                // optString gives an empty string for a missing key, so absent fields log as
                // blank.
                TaldaLiaLog.d("virtual report: " +
                        "money=" + jsonObject.optString("money") + ", " +
                        "product_id=" + jsonObject.optString("product_id") + ", " +
                        "product_name=" + jsonObject.optString("product_name")
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes between polls.
     */
    static long periodMillis = 5 * 60 * 1000;

    public static void stopPolling() {
        reportPollingUtil.stopTimmerJob();
    }
}
