/*
 * When the watched view gains focus on the real-name screen, shows the ID delete icon, hides the
 * name delete icon and clears focus from nameEdit. This is the mirror of RealnameFocusListener.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

// 实名认证名称(清除编辑)
public  final class RealnameNameFocusListener  implements View.OnFocusChangeListener  {
    public final RealnameActivity activity;
    public RealnameNameFocusListener(RealnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Nothing happens when focus is lost.
        if (hasFocus) {
            activity.idDeleteImage.setVisibility(View.VISIBLE);
            activity.nameDeleteImage.setVisibility(View.GONE);
            activity.nameEdit.clearFocus();
        }
    }
}
