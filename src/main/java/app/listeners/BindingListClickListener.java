/*
 * Moves from the binding tips screen to the binding account list.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.BindingTipsActivity;

public final class BindingListClickListener implements View.OnClickListener {
    public final BindingTipsActivity activity;

    public BindingListClickListener(BindingTipsActivity bindingTipsActivity) {
        this.activity = bindingTipsActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.activity, BindingAccountListNewActivity.class);
        this.activity.startActivity(intent);
        // Finishing after the start takes the tips screen off the back stack, so back from the
        // list does not return to it.
        this.activity.finish();
    }
}
