// Stand-in for Twitter Kit's TwitterAuthClient: authorizing signs in one local identity, answered on
// the main thread.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    public static final long LOCAL_USER_ID = 1000001L;
    public static final String LOCAL_USER_NAME = "local_twitter_user";

    /**
     * No screen opens, unlike Twitter Kit's.
     */
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.success(new Result<>(new TwitterSession(LOCAL_USER_ID, LOCAL_USER_NAME)));
            }
        });
    }

    /**
     * Empty; Twitter Kit's relays this result to authorize's callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
