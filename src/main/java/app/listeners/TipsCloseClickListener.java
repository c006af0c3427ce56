/*
 * Closes the binding tips screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingTipsActivity;

public final class TipsCloseClickListener implements View.OnClickListener {
    public final BindingTipsActivity activity;

    public TipsCloseClickListener(BindingTipsActivity bindingTipsActivity) {
        this.activity = bindingTipsActivity;
    }

    @Override
    public final void onClick(View view) {
        // Finishing is the only action; the user stays on whatever screen lies beneath.
        this.activity.finish();
    }
}
