/*
 * Finishes the host user agreement activity when the attached view is clicked, returning to the
 * screen that launched it.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.UseragreementActivity;

public final class AgreementCloseClick implements View.OnClickListener {

    public final UseragreementActivity host;

    public AgreementCloseClick(UseragreementActivity host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        host.finish();
    }
}
