/*
 * Background loop that counts the email-binding code button down once per second while
 * codeSendEnabled stays true, posting each new value to the UI thread; below zero it re-enables
 * the button and restores its label.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.EmailBindingActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

/**
 * 邮箱绑定倒计时Runnable
 */
public final class EmailBindingCountdown implements Runnable {
    public final EmailBindingActivity activity;

    public EmailBindingCountdown(EmailBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        while (activity.codeSendEnabled) {
            // Decrementing before the sleep means a start of 60 shows 59S after one second; 0S is
            // shown, and the next pass at -1 ends the loop.
            activity.countdown--;

            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the flag here on the worker thread ends the while loop after this pass,
            // even before the posted UI update runs.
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
