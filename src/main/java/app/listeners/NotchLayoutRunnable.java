/*
 * Makes the title bar clear a display cutout. On Android P and later it raises the height by the
 * cutout's top safe inset and pads the top by that same inset.
 */
package app.listeners;

import android.os.Build;
import android.view.DisplayCutout;
import android.view.ViewGroup;

import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.ScreenUtils;

public final class NotchLayoutRunnable implements Runnable {

    public final UseragreementActivity activity;
    public final DisplayCutout cutout;

    public NotchLayoutRunnable(UseragreementActivity activity, DisplayCutout cutout) {
        this.activity = activity;
        this.cutout = cutout;
    }

    @Override
    public void run() {
        // 标题栏加高并下移，避开刘海区域
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            ViewGroup.LayoutParams titleParams = activity.titleLayout.getLayoutParams();

            // Example: if getPx returns 264 and the safe inset is 100, the height becomes 364 and
            // the top padding 100, leaving 264 below the notch.
            titleParams.height = ScreenUtils.getPx(activity.self, 88) + cutout.getSafeInsetTop();
            activity.titleLayout.setPadding(0, cutout.getSafeInsetTop(), 0, 0);
        }
    }
}
