// Stand-in for the LINE SDK's login screen: it signs in one local identity (fixed user id and display
// name) at once and returns it as the activity result; no LINE account or network is used.
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LineAuthenticationActivity extends Activity {
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_DISPLAY_NAME = "display_name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent()
                .putExtra(EXTRA_USER_ID, "U00000000000000000000000000000001")
                .putExtra(EXTRA_DISPLAY_NAME, "Local Player"));
        finish();
    }
}
