/*
 * Sleeps through the splash delay one second at a time, then finishes the welcome screen.
 */
package app.listeners;

import com.example.sdklibrary.ui.activity.WelcomeActivity;

/**
 * 延时后，结束欢迎界面
 */
public final class WelcomeFinishRunnable implements Runnable {
    public final WelcomeActivity activity;

    public WelcomeFinishRunnable(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {

        int runSeconds = 0;
        // runSeconds counts milliseconds: a delay of 2500 takes three sleeps, 3000 ms; an
        // interrupted sleep adds nothing and is repeated; a delay of zero or less finishes at
        // once.
        while (runSeconds < activity.splashDelayMillis) {
            try {
                Thread.sleep(1000);
                runSeconds += 1000;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        activity.finish();
    }
}
