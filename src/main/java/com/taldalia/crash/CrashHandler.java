/*
 * Process-wide handler of uncaught exceptions. init stores the application context and the report
 * settings, then installs this singleton as the default handler and keeps the one it replaces.
 * When a thread dies, uncaughtException saves a type-1 report with the thread name and SDK version
 * through CrashSPManager. It then passes the exception on to the earlier handler, so the
 * platform's normal crash handling still follows.
 */
package com.taldalia.crash;

import android.content.Context;

import com.example.sdklibrary.utils.log.LeLanLog;

import org.json.JSONObject;

/**
 * 崩溃日志：keeps the application context for the error reports (HttpPoster, GooglePlayHelper) and
 * saves an uncaught exception through CrashSPManager before the previous handler runs.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler instance = new CrashHandler();
    private static Context mContext;
    /**
     * The handler that was installed before init. When there was none, nothing runs after the
     * report is saved.
     */
    private Thread.UncaughtExceptionHandler defaultHandler;
    private String sdkVersion;
    private boolean printLog;
    private String tag;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * The context reports are saved with; null until init.
     */
    public static Context getmContext() {
        return mContext;
    }

    public void init(Context context, String sdkVersion, boolean printLog, String tag) {
        mContext = context.getApplicationContext();
        this.sdkVersion = sdkVersion;
        this.printLog = printLog;
        this.tag = tag;
        // Stops a second init from recording this handler as its own predecessor, which would make
        // uncaughtException call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (printLog) {
            LeLanLog.e("CrashHandler uncaughtException " + throwable);
        }
        // Errors while saving are swallowed so that the earlier handler still runs.
        try {
            JSONObject info = new JSONObject();
            info.put("thread", thread.getName());
            info.put("sdk_version", sdkVersion);
            CrashSPManager.getInstance().saveCrashInfo(throwable, mContext, 1, info, tag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
