/*
 * Writes and reads plain text on the system clipboard; both methods catch any exception, print its
 * trace and return false or an empty string instead of throwing.
 */
package com.taldalia.sdk.extension.plugin.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Plain-text clipboard access (extended functions 1052 and 1053).
 */
public class ClipboardUtil {

    public static boolean write(Context context, String text) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // This replaces the whole primary clip; "text" is only the clip's label, and the
            // content is the given text.
            clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * "" when the clipboard is empty or cannot be read.
     */
    public static String read(Context context) {
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            if (clip == null || clip.getItemCount() == 0) {
                return "";
            }
            // Only the first item is read, and coerceToText turns non-text items such as URIs or
            // intents into text.
            CharSequence text = clip.getItemAt(0).coerceToText(context);
            return text == null ? "" : text.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
