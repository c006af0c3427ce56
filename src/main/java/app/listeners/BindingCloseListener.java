/*
 * Closes the account-binding screen when clicked by finishing the activity; nothing is saved or
 * sent before it closes.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;

/**
 * 关闭账号绑定界面
 */

public final class BindingCloseListener implements View.OnClickListener {

    public final BindingAccountNewActivity activity;

    public BindingCloseListener(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }

}
