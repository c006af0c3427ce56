/*
 * Keeps one activation flag in the private SharedPreferences file "taldalia_integratedata".
 * judgeAct reads it and gets false until setAct writes true. Nothing here resets it, so it stays
 * set for as long as the app's data is kept.
 */
package com.taldalia.game;

import android.content.Context;

/**
 * Remembers whether this install's activation has reached the TaldaLia server.
 */
public class IntegratedataSDK {

    private static final String SP_FILE_NAME = "taldalia_integratedata";
    private static final String KEY_ACTIVATED = "activated";
    private static IntegratedataSDK instance;

    private IntegratedataSDK() {
    }

    public static IntegratedataSDK getInstance() {
        if (instance == null) {
            instance = new IntegratedataSDK();
        }
        return instance;
    }

    public boolean judgeAct(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).getBoolean(KEY_ACTIVATED, false);
    }

    /**
     * apply writes to disk in the background, but the in-memory value is seen by judgeAct at once.
     */
    public void setAct(Context context) {
        context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACTIVATED, true).apply();
    }
}
