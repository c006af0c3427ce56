/*
 * When the watched view gains focus on the real-name screen, shows the name delete icon, hides the
 * ID delete icon and clears focus from the ID number field.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.RealnameActivity;

// 实名认证(编辑)
public final class RealnameFocusListener implements View.OnFocusChangeListener  {
    public final RealnameActivity activity;
    public RealnameFocusListener(RealnameActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // Losing focus changes nothing.
        if (hasFocus) {
            activity.nameDeleteImage.setVisibility( View.VISIBLE );
            activity.idDeleteImage.setVisibility( View.GONE );
            activity. idNumberEdit.clearFocus();
        }
    }
}
