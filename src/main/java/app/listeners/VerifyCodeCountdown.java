/*
 * Runs a blocking once-per-second countdown for the forgot-password screen's get-code button. It
 * sleeps on the calling thread and posts each label update to the UI thread. It shares countdown
 * and codeSendEnabled with the host, so clearing codeSendEnabled elsewhere ends the loop after the
 * current tick.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.ForgetActivity;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class VerifyCodeCountdown implements Runnable {

    public final ForgetActivity host;

    public VerifyCodeCountdown(ForgetActivity host) {
        this.host = host;
    }

    @Override
    public final void run() {
        // Ticks once a second until the countdown drops below zero.
        while (host.codeSendEnabled) {
            // Decrements before sleeping. Starting from 60, the first label after one second is
            // 59S, then it counts down to 0S, and the tick that reaches -1 restores the button,
            // about 61 seconds in all.
            host.countdown--;
            try {
                Thread.sleep(1000L);
            } catch (Exception e) {
                // An interrupted sleep is only printed; the tick still counts, so that second runs
                // short.
                e.printStackTrace();
            }
            final int remaining = host.countdown;
            // Cleared here on the worker so the while loop exits at once, rather than waiting for
            // the UI runnable, which clears it again.
            if (remaining < 0) {
                host.codeSendEnabled = false;
            }
            host.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    if (remaining < 0) {
                        host.codeSendEnabled = false;
                        host.getCodeText.setEnabled(true);
                        host.getCodeText.setTextColor(host.getResources().getColor(ResourceUtil.getColorId(host.activity, "email_register_get_verify_code")));
                        host.getCodeText.setText(LanguageUtils.lanuage(host.activity, "syhw_get_message_code"));
                    } else {
                        host.getCodeText.setTextColor(host.getResources().getColor(ResourceUtil.getColorId(host.activity, "email_register_get_verify_code")));
                        host.getCodeText.setText(remaining + "S");
                    }
                }
            });
        }
    }
}
