/*
 * Opens the Apple web login screen from the account login screen and hands it the login screen's
 * Apple state listener first.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.AppleLoginWebActivity;
import com.example.sdklibrary.utils.login.onAppleLoginStateListener;

/**
 * 点击苹果登录的监听器
 */
public final class AppleLoginClickListener implements View.OnClickListener {
    public final AccountLogin login;

    public AppleLoginClickListener(AccountLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        onAppleLoginStateListener stateListener = login.appleListener;
        // The listener goes into a static field before the activity starts, because
        // AppleLoginWebViewClient reads it from that field when the status query answers.
        AppleLoginWebActivity.loginStateListener = stateListener;
        Intent intent = new Intent(login, AppleLoginWebActivity.class);
        login.startActivity(intent);
    }
}
