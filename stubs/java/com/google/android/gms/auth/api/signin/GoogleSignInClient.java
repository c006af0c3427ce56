// Stand-in for Google Sign-In's GoogleSignInClient: its sign-in intent opens the stand-in sign-in screen.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class GoogleSignInClient {
    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_REQUEST_EMAIL, options.requestEmail);
    }

    /**
     * Only logs; Google's signOut clears the signed-in account and returns a Task.
     */
    public void signOut() {
        Log.d("GoogleSignIn(stand-in)", "signOut");
    }
}
