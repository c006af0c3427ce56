/*
 * Starts an account switch through the SDK singleton, passing the user center's self reference,
 * then finishes the user center.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.ui.activity.UserCenter;

public final class UserCenterSwitchClick implements View.OnClickListener {
    public final UserCenter center;

    public UserCenterSwitchClick(UserCenter center) {
        this.center = center;
    }

    @Override
    public final void onClick(View v) {
        LeLanSDK.getInstance().onSwitch(center.self);
        center.finish();
    }
}
