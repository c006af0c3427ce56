/*
 * Toggles the user-agreement checkbox on the binding screen. Each tap flips agreeChecked, swaps
 * between the "accept_useragreement_true" and "accept_useragreement_false" drawables, and stores
 * the new value under "agreeProcel_status" in SharedPreferences.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;

public final class BindingAccountAgreeClick implements View.OnClickListener {

    public final BindingAccountNewActivity activity;

    public BindingAccountAgreeClick(BindingAccountNewActivity account) {
        this.activity = account;
    }

    @Override
    public final void onClick(View view) {
        // agreeChecked is unboxed here, so it must be non-null before the first tap. Each branch
        // updates the field, the image and the stored value together, so they stay in step.
        if (this.activity.agreeChecked.booleanValue()) {
            this.activity.agreeChecked = false;
            this.activity.agreementImage.setImageResource(ResourceUtil.getDrawableId(this.activity.context, "accept_useragreement_false"));
            SharedPreferencesUtils.setParam(this.activity.context, "agreeProcel_status", Boolean.valueOf(false));
            return;
        }
        this.activity.agreeChecked = true;
        this.activity.agreementImage.setImageResource(ResourceUtil.getDrawableId(this.activity.context, "accept_useragreement_true"));
        SharedPreferencesUtils.setParam(this.activity.context, "agreeProcel_status", Boolean.valueOf(true));
    }
}
