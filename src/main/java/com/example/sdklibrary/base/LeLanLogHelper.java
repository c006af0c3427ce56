/*
 * Appends a message to a caller's StringBuilder and writes the combined text as a LeLanLog debug
 * line.
 */
package com.example.sdklibrary.base;

import com.example.sdklibrary.utils.log.LeLanLog;

public final class LeLanLogHelper {
    /**
     * 拼接字符串后用 LeLanLog 记录调试日志
     */
    public static void logMessage(StringBuilder processServerReturn, String respMsg) {
        // append changes the caller's builder, so respMsg stays in it after the call.
        LeLanLog.d(processServerReturn.append(respMsg).toString());
    }
}
