// Stand-in for the LINE SDK's LineLoginApi: the login intent opens the stand-in LINE login screen
// (LineAuthenticationActivity); its activity result is read back into a LineLoginResult.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;

import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineProfile;

public final class LineLoginApi {
    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        return new Intent(context, LineAuthenticationActivity.class);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null || !data.hasExtra(LineAuthenticationActivity.EXTRA_USER_ID)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null);
        }
        return new LineLoginResult(LineApiResponseCode.SUCCESS, new LineProfile(
                data.getStringExtra(LineAuthenticationActivity.EXTRA_USER_ID),
                data.getStringExtra(LineAuthenticationActivity.EXTRA_DISPLAY_NAME)));
    }
}
