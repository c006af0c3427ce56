/*
 * Closes every activity tracked by the ActivityUtil singleton when the attached view is tapped.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.utils.ActivityUtil;

public final class FinishAllActivitiesClick implements View.OnClickListener {

    @Override
    public final void onClick(View view) {
        ActivityUtil.getInstance().finishAllActivity();
    }
}
