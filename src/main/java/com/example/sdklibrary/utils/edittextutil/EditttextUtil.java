/*
 * Puts one touch listener on an activity's decor view. On each finger-down it hides the soft
 * keyboard of the focused view and tells the screen's TouchListener.
 */
package com.example.sdklibrary.utils.edittextutil;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.example.sdklibrary.listener.TouchListener;

/**
 * A touch on the screen outside the inputs hides the keyboard and is reported to the screen.
 */
public class EditttextUtil {

    public static void setTouchListener(final Activity activity, final TouchListener listener) {
        // Replaces any touch listener the decor view had; it only sees touches that no child view
        // consumed.
        activity.getWindow().getDecorView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the start of a gesture acts; moves and lifts pass through untouched.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    View focus = activity.getCurrentFocus();
                    // With no focused view there is no window token to hide, but the listener is
                    // still told.
                    if (focus != null) {
                        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                    }
                    // Reports true on every finger-down, whether or not a keyboard was hidden.
                    listener.gettouchlistenersuccess(true);
                }
                // Returning false leaves the event unconsumed, so the rest of the touch handling
                // goes on as before.
                return false;
            }
        });
    }
}
