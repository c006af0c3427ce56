/*
 * Closes the binding success screen.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountSuccess;

public final class SuccessCloseClickListener implements View.OnClickListener {
    public final BindingSyAccountSuccess activity;

    public SuccessCloseClickListener(BindingSyAccountSuccess bindingSyAccountSuccess) {
        this.activity = bindingSyAccountSuccess;
    }

    @Override
    public final void onClick(View view) {
        // Finishing is the only action; nothing is reported back.
        this.activity.finish();
    }
}
