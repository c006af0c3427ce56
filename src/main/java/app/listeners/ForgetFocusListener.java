/*
 * Shows the email clear button when the forgot-password email field gains focus. Losing focus
 * changes nothing, so the button stays visible until ForgetClearListener hides it.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.ForgetActivity;

/**
 * 邮箱输入框获得焦点时的监听器
 */
public final class ForgetFocusListener implements View.OnFocusChangeListener {
    public final ForgetActivity activity;

    public ForgetFocusListener(ForgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            // 显示删除小图片
            activity.clearEmailButton.setVisibility(View.VISIBLE);
            // 邮箱获得焦点时, 新密码也需要取消焦点
            activity.newPasswordInput.clearFocus();
        }
    }
}
