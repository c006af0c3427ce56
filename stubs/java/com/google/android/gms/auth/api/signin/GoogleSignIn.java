// Stand-in for Google Sign-In's GoogleSignIn: makes the client and reads the signed-in account from the
// result of the sign-in screen (SignInHubActivity). No Google account or network is used.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** Status code of a sign-in the user cancelled (GoogleSignInStatusCodes.SIGN_IN_CANCELLED). */
    private static final int SIGN_IN_CANCELLED = 12501;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || !data.hasExtra(SignInHubActivity.EXTRA_ID)) {
            return Tasks.forException(new ApiException(SIGN_IN_CANCELLED));
        }
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID),
                data.getStringExtra(SignInHubActivity.EXTRA_NAME), data.getStringExtra(SignInHubActivity.EXTRA_EMAIL)));
    }
}
