/*
 * Runs the SMS-code resend countdown for the phone registration screen off the UI thread. It
 * shares the register's countdown and smsCodeSent fields and pushes each tick to smsCodeButton
 * through runOnUiThread.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.PhoneRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class PhoneCountdownRunnable implements Runnable {

    public final PhoneRegister register;

    public PhoneCountdownRunnable(PhoneRegister register) {
        this.register = register;
    }

    @Override
    public void run() {
        // This loop blocks its thread. Each pass decrements countdown, sleeps one second, then
        // updates the button on the UI thread. The loop stops once countdown drops below
        // zero.
        while (register.smsCodeSent) {
            // The decrement comes before the sleep, so starting from 60 the first label posted,
            // one second later, is 59S.
            register.countdown--;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Clearing the flag here ends the loop after this pass, while the last post still
            // runs. Example: countdown goes from 0 to -1, the flag clears, and the button shows
            // the get-code text again.
            if (register.countdown < 0) {
                register.smsCodeSent = false;
            }
            register.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The UI runnable reads countdown when it runs, not when it was posted, so it
                    // sees the latest value.
                    if (register.countdown < 0) {
                        register.smsCodeSent = false;
                        register.smsCodeButton.setEnabled(true);
                        register.smsCodeButton.setTextColor(register.getResources().getColor(ResourceUtil.getColorId(register.context, "activityYelloButton")));
                        register.smsCodeButton.setText(LanguageUtils.lanuage(register.context, "syhw_get_phone_code"));
                    } else {
                        register.smsCodeButton.setTextColor(register.getResources().getColor(ResourceUtil.getColorId(register.context, "activityYelloButton")));
                        register.smsCodeButton.setText(register.countdown + "S");
                    }
                }
            });
        }
    }
}
