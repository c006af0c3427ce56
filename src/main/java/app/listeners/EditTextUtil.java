/*
 * Reads an EditText's content as a string with leading and trailing whitespace removed.
 */
package app.listeners;

import android.widget.EditText;

/**
 * 编辑框文本获取工具类
 */
public final class EditTextUtil {
    public static String getTrimmedText(EditText editText) {
        return editText.getText().toString().trim();
    }
}
