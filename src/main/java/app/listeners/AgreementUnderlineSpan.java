/*
 * A clickable span for agreement text on the account-binding screen. Tapping it starts
 * UseragreementActivity through activityJumpNotFinish, with no extras, and the span is drawn
 * without an underline.
 */
package app.listeners;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.StartActivityUtil;

/**
 * 打开用户协议
 */

public final class AgreementUnderlineSpan extends ClickableSpan {

    public final BindingAccountNewActivity activity;

    public AgreementUnderlineSpan(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StartActivityUtil.activityJumpNotFinish(activity, UseragreementActivity.class);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the span does not apply the link colour either;
        // only the underline is switched off, and the rest of the paint is left as it arrives.
        ds.setUnderlineText(false);
    }

}
