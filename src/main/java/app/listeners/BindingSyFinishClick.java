/*
 * Closes BindingSyAccountActivity on tap, returning to the screen beneath it in the task's back
 * stack.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingSyAccountActivity;

public final class BindingSyFinishClick implements View.OnClickListener {

    public final BindingSyAccountActivity activity;

    public BindingSyFinishClick(BindingSyAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
