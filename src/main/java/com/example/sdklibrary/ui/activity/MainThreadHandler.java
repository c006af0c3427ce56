package com.example.sdklibrary.ui.activity;

import android.os.Handler;

/**
 * One shared holder of a main-looper Handler; ThirdAccountBindingListener creates both lazily.
 */
public class MainThreadHandler {
    public static MainThreadHandler instance;
    public Handler handler;
}
