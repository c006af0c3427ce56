/*
 * Text watcher that removes every space from the login screen's password field as the user types,
 * writing the cleaned text back and restoring the cursor.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 账号登录
 */
public final class AccountLoginSpaceWatcher implements TextWatcher {
    public final AccountLogin login;

    public AccountLoginSpaceWatcher(AccountLogin login) {
        this.login = login;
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

        if (s.toString().contains(" ")) {
            // 密码内容不写入日志
            LeLanLog.d("input contains spaces");
            // Splitting on single spaces and joining the pieces drops each space; the rewrite
            // fires this watcher again, but the new text has no space, so it stops there.
            String[] parts = s.toString().split(" ");
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < parts.length; i++) {
                sb.append(parts[i]);
            }
            login.passwordEdit.setText(sb.toString());
            login.passwordEdit.setSelection(start);
        }
    }
}
