/*
 * When the switch account screen's popup menu is dismissed, rotates the list icon back to 0
 * degrees over 100 ms, so the icon returns to its resting angle however the menu was closed.
 */
package app.listeners;

import android.widget.PopupWindow;

import com.example.sdklibrary.ui.activity.SwitchAccountActivity;

/**
 * 弹窗菜单隐藏之后的监听器
 */
public final class SwitchAccountDismissListener implements PopupWindow.OnDismissListener {
    public final SwitchAccountActivity activity;

    public SwitchAccountDismissListener(SwitchAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // 菜单点击消失时 图标旋转回来
        activity.showListIcon.animate().setDuration(100L)
                .rotation(0.0F)
                .start();
    }
}
