/*
 * Puts the given text on the system clipboard as a plain-text clip labelled "text", replacing
 * whatever was there.
 */
package com.obmelor.xianxia;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 复制文本到系统剪贴板。
 */
public class ClipboardTools {

    public static void copyTextToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
