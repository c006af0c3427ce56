// Stand-in for Twitter Kit's Twitter entry point: remembers the configuration it was initialized with.
package com.twitter.sdk.android.core;

public class Twitter {
    static TwitterConfig config;

    public static void initialize(TwitterConfig twitterConfig) {
        config = twitterConfig;
    }
}
