package com.example.sdklibrary.ui.adapter;

import android.view.View;

import com.example.sdklibrary.bean.LoginTypeBean;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.utils.StartActivityUtil;
import com.example.sdklibrary.utils.login.LineUtils;
import com.example.sdklibrary.utils.login.TwitterUtils;

import app.dialog.LoadingProgressDialog;
import app.dialog.TryRequestConfirmListener;
import app.dialog.TryRequestClickListener;
import app.listeners.LineLoginHandler;
import app.listeners.SwitchAccountItemListener;
import app.listeners.SwitchAccountNewLoginListener;
import app.listeners.TwitterLoginHandler;

/**
 * Handles a tap on one login-type row. It looks up the tapped entry's type key through the
 * adapter's shared list and position. Then it starts the matching flow on the activity held by the
 * adapter's registered SwitchAccountItemListener. That flow can be account login, Google,
 * Facebook, Twitter, Line, or a confirmation dialog before visitor login.
 */
public final class LoginTypeClickListener implements View.OnClickListener {
    public final LoginTypeAdapter adapter;
    public final int position;

    public LoginTypeClickListener(LoginTypeAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public final void onClick(View view) {
        LoginTypeAdapter.LoginTypeListener itemListener = this.adapter.clickListener;
        String loginType = ((LoginTypeBean) this.adapter.loginTypes.get(this.position)).getLoginType();
        // This cast needs the adapter's listener to be a SwitchAccountItemListener. If it was
        // never set, listener.activity throws in every branch except an unknown type.
        SwitchAccountItemListener listener = (SwitchAccountItemListener) itemListener;
        switch (loginType) {
            case "sylogin":
                // Opens AccountLogin and finishes the current activity, so back does not return to
                // the switch screen.
                StartActivityUtil.activityJumpAndFinish(listener.activity, AccountLogin.class);
                break;
            case "google":
                // The third-party flows for google and facebook call showLoadingDialog before
                // starting the sign-in.
                listener.activity.showLoadingDialog();
                listener.activity.googleLogin.sigIn();
                break;
            case "twitter":
                // Twitter and Line get handler objects wrapping the same listener, so their
                // results come back to the switch-account activity.
                TwitterUtils.getInstance().login(listener.activity, new TwitterLoginHandler(listener));
                break;
            case "line":
                LineUtils.getInstance().login(listener.activity, new LineLoginHandler(listener));
                break;
            case "visitor": {
                // confirmation dialog before visitor login
                LoadingProgressDialog.TryRequestHolder builder = new LoadingProgressDialog.TryRequestHolder(listener.activity.self, 3);
                builder.positiveListener = new SwitchAccountNewLoginListener(listener);
                // The content view is set before the buttons are wired and before show.
                builder.dialog.setContentView(builder.view);
                builder.negativeButton.setOnClickListener(new TryRequestConfirmListener(builder));
                builder.positiveButton.setOnClickListener(new TryRequestClickListener(builder));
                builder.dialog.setCancelable(true);
                builder.dialog.setCanceledOnTouchOutside(true);
                builder.dialog.show();
                break;
            }
            case "facebook":
                listener.activity.showLoadingDialog();
                listener.activity.facebookLogin.login();
                break;
            // Unknown keys do nothing, so a new entry type in the adapter needs a case here too.
            default:
                break;
        }
    }
}
