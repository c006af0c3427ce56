// Stand-in for the Facebook SDK's LoginManager: login opens the stand-in Facebook screen
// (FacebookActivity), whose result, passed through the CallbackManager, signs in its local identity.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.CallbackManagerImpl;

import java.util.Collection;

public class LoginManager {
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(),
                (resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        AccessToken token = new AccessToken(data.getStringExtra(FacebookActivity.EXTRA_TOKEN),
                                data.getStringExtra(FacebookActivity.EXTRA_USER_ID));
                        AccessToken.setCurrentAccessToken(token);
                        callback.onSuccess(new LoginResult(token));
                    } else if (resultCode == Activity.RESULT_CANCELED) {
                        callback.onCancel();
                    } else {
                        callback.onError(new FacebookException("Unexpected login result " + resultCode));
                    }
                });
    }

    /**
     * Permissions are only logged here; the Facebook SDK's token records the ones granted.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Log.d("LoginManager(stand-in)", "logInWithReadPermissions " + permissions);
        activity.startActivityForResult(new Intent(activity, FacebookActivity.class),
                CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode());
    }

    /**
     * Only the token is cleared here; the Facebook SDK's logOut also clears the current profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
