/*
 * Runs off the UI thread, lowering the email register screen's countdown by one each second while
 * codeSendEnabled holds, and posts the label change to the UI thread; once the count drops below
 * zero the get-code button is enabled again with its original text.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.EmailRegisterActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 邮箱注册倒计时Runnable
 */
public final class EmailRegisterCountdown implements Runnable {
    public final EmailRegisterActivity activity;

    public EmailRegisterCountdown(EmailRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.codeSendEnabled) {
            // The count falls before the one-second sleep: starting from 30, the label reads 29S
            // after a second, and 0S is followed a second later by the restored label.
            activity.countdown--;

            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Setting the flag false here, not only in the posted block, is what makes the while
            // check fail and stop the loop; an interrupted sleep is printed and the pass goes on.
            if (activity.countdown < 0) {
                activity.codeSendEnabled = false;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.countdown < 0) {
                        activity.codeSendEnabled = false;
                        activity.getCodeText.setEnabled(true);
                        activity.getCodeText.setTextColor(activity.getResources().getColor(
                                ResourceUtil.getColorId(activity.activity, "email_register_get_verify_code")));
                        activity.getCodeText.setText(LanguageUtils.lanuage(activity.activity, "syhw_get_message_code"));
                    } else {
                        activity.getCodeText.setTextColor(activity.getResources().getColor(
                                ResourceUtil.getColorId(activity.activity, "email_register_get_verify_code")));
                        activity.getCodeText.setText(activity.countdown + "S");
                    }
                }
            });
        }
    }
}
