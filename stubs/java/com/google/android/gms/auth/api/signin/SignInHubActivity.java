// Stand-in for Google Sign-In's sign-in screen: it signs in one local identity (fixed id and name, and an
// email when asked) at once and returns it as the activity result; no Google account or network is used.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    static final String EXTRA_REQUEST_EMAIL = "request_email";
    static final String EXTRA_ID = "id";
    static final String EXTRA_NAME = "display_name";
    static final String EXTRA_EMAIL = "email";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent account = new Intent()
                .putExtra(EXTRA_ID, "100000000000000000001")
                .putExtra(EXTRA_NAME, "Local Player");
        if (getIntent().getBooleanExtra(EXTRA_REQUEST_EMAIL, false)) {
            account.putExtra(EXTRA_EMAIL, "local.player@example.com");
        }
        setResult(RESULT_OK, account);
        finish();
    }
}
