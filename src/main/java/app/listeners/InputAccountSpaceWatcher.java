/*
 * Strips every space from the phone field of the account input screen while typing, writes the
 * joined text back and puts the cursor where the edit began.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.InputAccountActivity;

/**
 * 手机号、邮箱注册、登陆：去空格
 */
public final class InputAccountSpaceWatcher implements TextWatcher {
    public final InputAccountActivity activity;

    public InputAccountSpaceWatcher(InputAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 输入字符
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String inputStr = s.toString();
        if (inputStr.contains(" ")) {
            String[] parts = s.toString().split(" ");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < parts.length; i++) {
                sb.append(parts[i]);
            }
            activity.phoneEdit.setText(sb.toString());
            // For example, typing a space after 138 gives start 3, text 138 and cursor 3; the
            // rewrite fires the watcher again, which then finds no space.
            activity.phoneEdit.setSelection(start);
        }
    }

}
