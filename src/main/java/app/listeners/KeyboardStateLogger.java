/*
 * Keyboard listener for KeyboardLayout that only logs each change, writing at error level whether
 * the keyboard is active and its height.
 */
package app.listeners;

import android.util.Log;

import com.example.sdklibrary.customview.KeyboardLayout;

public final class KeyboardStateLogger implements KeyboardLayout.KeyboardListener {

    public KeyboardStateLogger() {
    }

    @Override
    public final void onKeyboardChanged(boolean isActive, int keyboardHeight) {
        Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
    }
}
