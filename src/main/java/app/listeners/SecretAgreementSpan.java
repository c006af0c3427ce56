/*
 * A clickable span for the privacy-agreement text on the account-binding screen. Tapping it starts
 * UseragreementActivity with the extra "type" set to "secretAgreement", leaving the binding screen
 * open beneath it.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.UseragreementActivity;

/**
 * 打开隐私协议ClickableSpan
 */

public final class SecretAgreementSpan extends ClickableSpan {
    
    public final BindingAccountNewActivity activity;
    
    public SecretAgreementSpan(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, UseragreementActivity.class);
        intent.putExtra("type", "secretAgreement");
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super.updateDrawState is not called, so the span's link colour is not applied, and the
        // underline is turned off.
        ds.setUnderlineText(false);
    }

}
