/*
 * Moves from the binding screen to the binding account list only once the user has agreed to the
 * protocol; otherwise it stays and shows a long toast.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.ui.activity.BindingAccountListNewActivity;
import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;

public final class BindingAccountNextClick implements View.OnClickListener {
    public final BindingAccountNewActivity activity;

    public BindingAccountNextClick(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.agreeChecked) {
            Intent intent = new Intent(activity, BindingAccountListNewActivity.class);
            activity.startActivity(intent);
            // Finishing after the start removes the binding screen, so Back from the list does not
            // return to it.
            activity.finish();
        } else {
            Toast.makeText(activity.context,
                    LanguageUtils.lanuage(activity.context, "syhw_please_agree_protocol"),
                    Toast.LENGTH_LONG).show();
        }
    }
}
