/*
 * Stores the single listener passed to setAppleLoginListener in mOnAppleLoginStateListener,
 * replacing any earlier one.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;

public class AppleLogin {

    private Activity context;

    private onAppleLoginStateListener mOnAppleLoginStateListener;


    public void setAppleLoginListener(onAppleLoginStateListener signInListener) {
        mOnAppleLoginStateListener = signInListener;
    }
}
