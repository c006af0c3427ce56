/*
 * Receives keyboard changes from KeyboardLayout and only logs them.
 */
package app.listeners;

import android.util.Log;

import com.example.sdklibrary.customview.KeyboardLayout;

public final class KeyboardStateListener implements KeyboardLayout.KeyboardListener {
    @Override
    public final void onKeyboardChanged(boolean isActive, int keyboardHeight) {
        // The active flag and height are written at error level, and no view is changed.
        Log.e("onKeyboardStateChanged", "isActive:" + isActive + " keyboardHeight:" + keyboardHeight);
    }
}
