/*
 * Click handler that starts an SDK login through the holder's callback and then dismisses the
 * login dialog.
 */
package app.dialog;

import android.view.View;

import com.example.sdklibrary.base.LeLanSDK;

public final class LoginClickListener implements View.OnClickListener {
      public final LoginLoadingDialog.LoginDialogHolder holder;

      public LoginClickListener(LoginLoadingDialog.LoginDialogHolder holder) {
        this.holder = holder;
      }

      @Override
      public final void onClick(View v) {
        // The holder's callback must be a TryLoginCallback, or the cast throws; a null callback
        // fails when sdk() is called.
        LeLanSDK sdk = ((LeLanSDK.TryLoginHandler.TryLoginCallback) holder.callback).sdk();
        sdk.login(sdk.mContext);
        holder.dialog.dismiss();
      }
    }
