package com.example.sdklibrary.utils;

import android.app.Activity;

/**
 * The login-type icon for an account's user type: 4 Facebook, 5 Google, 8 Twitter, 9 LINE,
 * anything else the SDK's own account.
 */
public class ShowUtils {

    private static ShowUtils instance;

    public static ShowUtils getInstance() {
        if (instance == null) {
            instance = new ShowUtils();
        }
        return instance;
    }

    public int showImgId(Activity activity, String userType) {
        String name;
        if ("4".equals(userType)) {
            name = "facebook_icon";
        } else if ("5".equals(userType)) {
            name = "google_icon";
        } else if ("8".equals(userType)) {
            name = "twitter_icon";
        } else if ("9".equals(userType)) {
            name = "line_icon";
        } else {
            name = "sy_login_icon";
        }
        return ResourceUtil.getDrawableId(activity, name);
    }
}
