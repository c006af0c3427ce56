/*
 * Closes the PersonalActivity screen given at construction when the bound view is clicked.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.PersonalActivity;

/**
 * 按钮点击监听器
 */
public final class PersonalCloseListener implements View.OnClickListener {
    public final PersonalActivity activity;

    public PersonalCloseListener(PersonalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
