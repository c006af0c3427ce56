/*
 * Keeps spaces out of the email-register password by rewriting the field whenever the new text
 * contains one.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

public final class EmailRegisterPasswordSpaceWatcher implements TextWatcher {

    public final EmailRegisterActivity activity;

    public EmailRegisterPasswordSpaceWatcher(EmailRegisterActivity regist) {
        this.activity = regist;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // For example, typing a space after "ab" gives "ab " with start 2. The split pieces join
        // to "ab", which is written back, and the cursor is set to 2. setText fires this watcher
        // again, but the stripped text has no space, so it stops there.
        if (charSequence.toString().contains(" ")) {
            LeLanLog.d("input contains spaces, stripping them");
            String[] split = charSequence.toString().split(" ");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i4 = 0; i4 < split.length; i4++) {
                stringBuffer.append(split[i4]);
            }
            this.activity.passwordInput.setText(stringBuffer.toString());
            this.activity.passwordInput.setSelection(i);
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
