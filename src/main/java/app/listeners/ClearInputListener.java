/*
 * Resets the phone number field on the phone-binding screen in one click: it empties the text,
 * drops focus from the field and hides the clear button itself.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PhoneBinding;

/**
 * 清除操作
 */

public final class ClearInputListener implements View.OnClickListener {

    public final PhoneBinding activity;

    public ClearInputListener(PhoneBinding activity) {
        this.activity = activity;
    }

    /**
     * 清除手机号输入框中的手机号码
     */
    @Override
    public void onClick(View view) {
        activity.phoneEdit.setText(null);
        //清除焦点
        activity.phoneEdit.clearFocus();
        //让删除按钮隐藏
        activity.clearPhoneBtn.setVisibility(View.GONE);

    }

}
