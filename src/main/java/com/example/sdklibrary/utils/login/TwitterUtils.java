/*
 * Signs users in with Twitter through Twitter Kit. initTwitter must run before login, with the
 * Application, to initialize Twitter with the consumer key and secret read from string resources.
 * login creates a new TwitterAuthClient and starts authorization. The host activity must then
 * forward its onActivityResult here so the client can finish and report either success, with the
 * user's name and id, or failure.
 */
package com.example.sdklibrary.utils.login;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.example.sdklibrary.utils.Util;
import com.example.sdklibrary.utils.log.LeLanLog;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Twitter sign-in through Twitter Kit; the keys are the string resources twitter_consumer_key and
 * twitter_consumer_secret.
 */
public class TwitterUtils {

    private static TwitterUtils instance;

    /**
     * Replaced on every login, so onActivityResult forwards to the newest client and does nothing
     * before the first login.
     */
    private TwitterAuthClient authClient;

    public static TwitterUtils getInstance() {
        if (instance == null) {
            instance = new TwitterUtils();
        }
        return instance;
    }

    public void initTwitter(Application application) {
        TwitterAuthConfig authConfig = new TwitterAuthConfig(Util.getStringDataFromXML(application, "twitter_consumer_key"),
                Util.getStringDataFromXML(application, "twitter_consumer_secret"));
        Twitter.initialize(new TwitterConfig.Builder(application).twitterAuthConfig(authConfig).build());
    }

    public void login(Activity activity, final TwitterLoginCallBack callBack) {
        authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The numeric user id becomes a string and is passed as oauthId, after the user
                // name.
                callBack.onSuccess(result.data.getUserName(), String.valueOf(result.data.getUserId()));
            }

            @Override
            public void failure(TwitterException exception) {
                // Only the log gets the exception; the callback's onFailure carries no detail.
                LeLanLog.d("TwitterUtils login failure " + exception);
                callBack.onFailure();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authClient != null) {
            // The client decides for itself whether the request code is its own, so every result
            // can be passed on here.
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface TwitterLoginCallBack {
        void onSuccess(String nickname, String oauthId);

        void onFailure();
    }
}
