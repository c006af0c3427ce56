/*
 * Goes back from the binding screen to the account-switch screen once the protocol is agreed;
 * otherwise shows a long toast asking for agreement.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.sdklibrary.ui.activity.BindingAccountNewActivity;
import com.example.sdklibrary.ui.activity.SwitchAccountNewActivity;
import com.example.sdklibrary.utils.LanguageUtils;

/**
 * 返回切换新界面
 */
public final class BindingAccountSwitchClick implements View.OnClickListener {
    public final BindingAccountNewActivity activity;

    public BindingAccountSwitchClick(BindingAccountNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.agreeChecked) {
            Intent intent = new Intent(activity, SwitchAccountNewActivity.class);
            // This path sends the isBack extra as true, so any code reading it must use the same
            // key string; the binding screen is finished right after.
            intent.putExtra("isBack", true);
            activity.startActivity(intent);
            activity.finish();
        } else {
            Toast.makeText(activity.context,
                    LanguageUtils.lanuage(activity.context, "syhw_please_agree_protocol"),
                    Toast.LENGTH_LONG).show();
        }

    }
}
