// Stand-in for the Facebook SDK's FacebookActivity (the login and share screen): it signs in one local
// identity (fixed user id and name, a token made from the id) and accepts every share at once, and
// returns RESULT_OK as the activity result; no Facebook account or network is used.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class FacebookActivity extends Activity {
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_TOKEN = "access_token";
    static final String USER_ID = "10000000000001";
    static final String USER_NAME = "Local Player";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_USER_ID, USER_ID)
                .putExtra(EXTRA_TOKEN, "local-facebook-token-" + USER_ID));
        finish();
    }
}
