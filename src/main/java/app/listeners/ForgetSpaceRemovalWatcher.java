/*
 * Removes every space from the new password field on the forgot-password screen as it is typed,
 * then writes the cleaned text back and restores the cursor.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 密码空格实时去除监听器
 */
public final class ForgetSpaceRemovalWatcher implements TextWatcher {

    public final ForgetActivity activity;

    public ForgetSpaceRemovalWatcher(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            LeLanLog.d("input contains space");
            // Splitting on a single space and joining the pieces removes all spaces, including
            // runs of them. Writing the result back fires this watcher again, but the text then
            // has no space, so nothing more happens.
            String[] parts = s.toString().split(" ");
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < parts.length; j++) {
                sb.append(parts[j]);
            }
            activity.newPasswordInput.setText(sb.toString());
            // The cursor goes to where the change began. Example: typing a space after "ab" gives
            // start 2 and text "ab ", which is cleaned to "ab" with the cursor at 2.
            activity.newPasswordInput.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
