/*
 * Background countdown for the phone-binding SMS button. The worker loop lowers binding.countdown
 * once a second while countingDown holds. Each tick posts a UI update that shows the seconds left,
 * or restores the get-code button's colour, state and label once the value drops below zero. It
 * must run off the main thread because it sleeps.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.PhoneBinding;
import com.example.sdklibrary.utils.LanguageUtils;
import com.example.sdklibrary.utils.ResourceUtil;

public final class PhoneBindingCountdown implements Runnable {

    public final PhoneBinding binding;

    public PhoneBindingCountdown(PhoneBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void run() {
        // countingDown must already be true when run starts. Otherwise the loop body never runs
        // and the button is never updated or restored.
        while (this.binding.countingDown) {
            // The decrement comes before the sleep, so a start of 3 shows 2S, 1S and 0S, and the
            // fourth tick restores the button.
            this.binding.countdown = this.binding.countdown - 1;
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (this.binding.countdown < 0) {
                this.binding.countingDown = false;
            }
            this.binding.runOnUiThread(new Runnable() {
                @Override
                public final void run() {
                    // The worker has already cleared countingDown below zero, so it does not
                    // loop again.
                    if (PhoneBindingCountdown.this.binding.countdown < 0) {
                        PhoneBindingCountdown.this.binding.countingDown = false;
                        PhoneBindingCountdown.this.binding.getSmsCodeBtn.setEnabled(true);
                        PhoneBindingCountdown.this.binding.getSmsCodeBtn.setTextColor(PhoneBindingCountdown.this.binding.getResources().getColor(ResourceUtil.getColorId(PhoneBindingCountdown.this.binding.activity, "activityYelloButton")));
                        PhoneBindingCountdown.this.binding.getSmsCodeBtn.setText(LanguageUtils.lanuage(PhoneBindingCountdown.this.binding.activity, "syhw_get_phone_code"));
                        return;
                    }
                    PhoneBindingCountdown.this.binding.getSmsCodeBtn.setTextColor(PhoneBindingCountdown.this.binding.getResources().getColor(ResourceUtil.getColorId(PhoneBindingCountdown.this.binding.activity, "activityYelloButton")));
                    PhoneBindingCountdown.this.binding.getSmsCodeBtn.setText(PhoneBindingCountdown.this.binding.countdown + "S");
                }
            });
        }
    }
}
