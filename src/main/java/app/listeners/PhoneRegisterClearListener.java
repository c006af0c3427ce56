/*
 * Empties the password field of the phone registration screen when clicked.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneRegister;

/**
 * 清空手机注册密码的点击监听器
 */
public final class PhoneRegisterClearListener implements View.OnClickListener {
    public final PhoneRegister register;

    public PhoneRegisterClearListener(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void onClick(View v) {
        // Passing null to setText leaves the EditText empty, the same as passing an empty string.
        register.passwordEdit.setText(null);
    }
}
