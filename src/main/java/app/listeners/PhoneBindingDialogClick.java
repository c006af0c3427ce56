/*
 * Opens a new CodeNotReceivedDialog on the phone binding screen at each click, storing it in
 * binding.touchCallback so the field always holds the latest one.
 */
package app.listeners;

import android.view.View;

import app.dialog.CodeNotReceivedDialog;

import com.example.sdklibrary.ui.activity.PhoneBinding;

/**
 * 无法接收验证码对话框
 */
public final class PhoneBindingDialogClick implements View.OnClickListener {
    public final PhoneBinding binding;

    public PhoneBindingDialogClick(PhoneBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onClick(View v) {
        binding.touchCallback = new CodeNotReceivedDialog(binding.activity);
        binding.touchCallback.show();
    }
}
