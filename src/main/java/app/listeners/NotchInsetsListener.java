/*
 * Reacts to window insets on the user-agreement screen: when the display reports a cutout with at
 * least one bounding rectangle, it posts a NotchLayoutRunnable on the title layout to make room
 * for it; otherwise it only logs. The insets are returned unchanged and never consumed here.
 */
package app.listeners;

import android.graphics.Rect;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;

import com.example.sdklibrary.ui.activity.UseragreementActivity;
import com.example.sdklibrary.utils.log.LeLanLog;

import java.util.List;

/**
 * 刘海屏适配监听器
 */
public final class NotchInsetsListener implements View.OnApplyWindowInsetsListener {
    public final UseragreementActivity activity;

    public NotchInsetsListener(UseragreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        DisplayCutout cutout = insets.getDisplayCutout();
        if (null == cutout) {
            LeLanLog.e("cutout==null, is not notch screen");
        } else {
            List<Rect> rects = cutout.getBoundingRects();
            if (null == rects || rects.size() == 0) {
                LeLanLog.d("不支持刘海");
            } else {
                // One runnable is posted per rectangle, all with the same cutout, so the resize
                // repeats with identical values.
                for (Rect rect : rects) {
                    View titleLayout = activity.titleLayout;
                    if (titleLayout != null) {
                        // Posting defers the layout change until after this insets dispatch
                        // returns, and runs it on the UI thread.
                        titleLayout.post(new NotchLayoutRunnable(activity, cutout));
                    }
                }
            }
        }
        return insets;
    }
}
