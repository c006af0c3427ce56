/*
 * Removes spaces from the email field of the email register screen as soon as one is typed or
 * pasted, putting the cursor back where the edit began.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 手机号、邮箱注册、登陆：去空格
 */
public final class EmailRegisterSpaceWatcher implements TextWatcher {
    public final EmailRegisterActivity activity;

    public EmailRegisterSpaceWatcher(EmailRegisterActivity activity) {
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

        if (s.toString().contains(" ")) {
            String inputStr = s.toString();
            LeLanLog.d("input = " + inputStr);
            // setText fires this watcher again with the space-free text, which fails the contains
            // check and ends the recursion; the raw input is logged before that.
            activity.emailInput.setText(inputStr.replace(" ", ""));
            activity.emailInput.setSelection(start);
        }
    }

}
