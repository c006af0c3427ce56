package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountRegister;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 同意用户协议,隐私协议
 */

public final class AgreementCheckListener implements View.OnClickListener {

    public final AccountRegister activity;

    public AgreementCheckListener(AccountRegister activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // agreeChecked records whether the agreements are accepted. Each click toggles it and swaps
        // the checkbox image, starting from whatever value the activity set.
        if (activity.agreeChecked) {
            activity.agreeChecked = false;
            activity.agreeImage.setImageResource(ResourceUtil.getDrawableId(activity.activity, "accept_useragreement_false"));

        } else {
            activity.agreeChecked = true;
            activity.agreeImage.setImageResource(ResourceUtil.getDrawableId(activity.activity, "accept_useragreement_true"));

        }
    }

}
