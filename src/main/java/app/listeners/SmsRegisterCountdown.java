/*
 * Counts down the SMS-register code button. A worker thread lowers countdownSeconds once per
 * second while canRequestCode is true. Each tick posts a UI update that shows the seconds left, or
 * re-enables getSmsCodeButton with its normal label and colour once the count falls below zero.
 * Because the loop sleeps, run must not be called on the main thread.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.SMSRegister;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class SmsRegisterCountdown implements Runnable {

    public final SMSRegister register;

    public SmsRegisterCountdown(SMSRegister register) {
        this.register = register;
    }

    @Override
    public final void run() {
        // canRequestCode must be true on entry. The loop stops once the worker clears it after the
        // count goes negative.
        while (this.register.canRequestCode) {
            this.register.countdownSeconds = this.register.countdownSeconds - 1;
            try {
                // Each tick is 1 s. Starting at 60, it takes 61 ticks, about 61 s, to reach
                // -1 and re-enable the button.
                Thread.sleep(1000);
            } catch (Exception e) {
                // An interrupt is only logged, so the countdown continues.
                e.printStackTrace();
            }
            if (this.register.countdownSeconds < 0) {
                this.register.canRequestCode = false;
            }
            this.register.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The posted task reads countdownSeconds when it runs, not when it was posted.
                    // The label adds an "S" suffix, so the first tick from 60 shows 59S.
                    if (SmsRegisterCountdown.this.register.countdownSeconds < 0) {
                        SmsRegisterCountdown.this.register.canRequestCode = false;
                        SmsRegisterCountdown.this.register.getSmsCodeButton.setEnabled(true);
                        SmsRegisterCountdown.this.register.getSmsCodeButton.setTextColor(SmsRegisterCountdown.this.register.getResources().getColor(ResourceUtil.getColorId(SmsRegisterCountdown.this.register.context, "activityYelloButton")));
                        SmsRegisterCountdown.this.register.getSmsCodeButton.setText(LanguageUtils.lanuage(SmsRegisterCountdown.this.register.context, "syhw_get_phone_code"));
                        return;
                    }
                    SmsRegisterCountdown.this.register.getSmsCodeButton.setTextColor(SmsRegisterCountdown.this.register.getResources().getColor(ResourceUtil.getColorId(SmsRegisterCountdown.this.register.context, "activityYelloButton")));
                    SmsRegisterCountdown.this.register.getSmsCodeButton.setText(SmsRegisterCountdown.this.register.countdownSeconds + "S");
                }
            });
        }
    }
}
