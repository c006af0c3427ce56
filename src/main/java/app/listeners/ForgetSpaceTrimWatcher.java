/*
 * Removes spaces from the forgot-password email field as they are typed, writes the cleaned text
 * back and puts the cursor where the edit began.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

/**
 * 邮箱空格实时去除监听器
 */
public final class ForgetSpaceTrimWatcher implements TextWatcher {
    public final ForgetActivity activity;

    public ForgetSpaceTrimWatcher(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.toString().contains(" ")) {
            String input = s.toString();
            LeLanLog.d("input = " + input);
            // Rewriting the field calls this method again, but it then finds no space and stops.
            // Example: inserting a space at index 3 of "abcd" gives "abc d", which is cleaned to
            // "abcd" with the cursor at 3.
            input = input.replace(" ", "");
            activity.emailInput.setText(input);
            activity.emailInput.setSelection(start);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }
}
