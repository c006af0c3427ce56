/*
 * Logs each keyboard change reported by KeyboardLayout, with whether the keyboard is active and
 * its height, at error level under a fixed tag.
 */
package app.listeners;

import android.util.Log;

import com.example.sdklibrary.customview.KeyboardLayout;

/**
 * 键盘状态变化日志记录器
 */
public final class KeyboardStateLogger2 implements KeyboardLayout.KeyboardListener {
    @Override
    public void onKeyboardChanged(boolean isActive, int keyboardHeight) {
        Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
    }
}
