/*
 * Click listener whose onClick does nothing.
 */
package app.listeners;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {

    public EmptyClickListener() {
    }

    @Override
    public final void onClick(View v) {
    }
}
