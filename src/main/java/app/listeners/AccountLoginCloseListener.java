/*
 * Closes the AccountLogin screen given at construction when the bound view is clicked.
 */
package app.listeners;

import android.view.View;

import com.example.sdklibrary.ui.activity.AccountLogin;

/**
 * 关闭按钮点击监听
 */
public final class AccountLoginCloseListener implements View.OnClickListener {
    public final AccountLogin login;

    public AccountLoginCloseListener(AccountLogin login) {
        this.login = login;
    }

    @Override
    public void onClick(View v) {
        // 退出界面
        login.finish();
    }
}
