/*
 * Returns the typed verification code to the screen that started VerifyCodeActivity. An empty
 * input shows a toast and the screen stays open. Otherwise the code and the activity's type go
 * back in a RESULT_OK intent.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.example.sdklibrary.ui.activity.VerifyCodeActivity;
import com.example.sdklibrary.utils.ToastUtil;

/**
 * 验证码确认Listener
 */

public final class VerifyCodeConfirmListener implements View.OnClickListener {

    public final VerifyCodeActivity activity;

    public VerifyCodeConfirmListener(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String code = activity.verifyCodeInput.getText().toString();
        // The input is not trimmed, so a code of only spaces passes this check and is returned as
        // typed.
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showInfo(activity.self, "验证码输入不能为空");
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("verify_code", activity.verifyCodeInput.getText().toString());
        intent.putExtra("verify_type", activity.type);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
