package com.example.sdklibrary.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class ToastUtil {


    public static void showInfo(final Context context, final String str) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread, the toast is handed to the main looper, and this thread goes on.
            new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, str, Toast.LENGTH_SHORT).show());
        }


    }


    public static void showInfo(String msg) {
        Context context = AppGlobals.getApplication();
        showInfo(context, msg);
    }

}
