package com.taldalia.crash;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 崩溃信息存储：keeps crash and error reports (type 1 = uncaught exception, 2 = request or payment
 * error) in the SharedPreferences file "crash_info" as one JSON array, for a later upload.
 */
public class CrashSPManager {

    private static final CrashSPManager instance = new CrashSPManager();
    private static final String SP_NAME = "crash_info";
    private static final String KEY_REPORTS = "reports";

    private CrashSPManager() {
    }

    public static CrashSPManager getInstance() {
        return instance;
    }

    /**
     * Appends one report. throwable may be null (error reports carry their details in info).
     */
    public synchronized void saveCrashInfo(Throwable throwable, Context context, int type, JSONObject info, String tag) {
        try {
            SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            JSONArray reports = new JSONArray(sp.getString(KEY_REPORTS, "[]"));
            JSONObject report = new JSONObject();
            report.put("type", type);
            report.put("tag", tag);
            report.put("time", System.currentTimeMillis());
            report.put("info", info);
            if (throwable != null) {
                report.put("stack", Log.getStackTraceString(throwable));
            }
            reports.put(report);
            // commit, not apply: an uncaught exception ends the process right after this call.
            sp.edit().putString(KEY_REPORTS, reports.toString()).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
