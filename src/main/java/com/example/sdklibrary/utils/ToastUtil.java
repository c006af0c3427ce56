package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {


    public static void showInfo(final Context context, final String str) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, a looper is prepared so the toast can be queued. loop() then
            // runs this thread's queue and does not return until that looper quits.
            Looper.prepare();
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            Looper.loop();// 进入loop中的循环，查看消息队列
        }


    }


    public static void showInfo(String msg) {
        Context context = AppGlobals.getApplication();
        showInfo(context, msg);
    }

}
