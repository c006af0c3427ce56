package com.taldalia.ad.net;

/**
 * Addresses of the ad server's role reports. The host is a setting: the Java system property
 * taldalia.adHost, read at start.
 */
public class WebServerApi {

    public static String HW_AD_HOST = System.getProperty("taldalia.adHost", "https://ad.globexgames.example/ad/");

    public static String ACTION_ROLE_LOGIN;
    public static String ACTION_ROLE_CREATE;
    public static String ACTION_ROLE_UP;
    public static String ACTION_PLAY_DURATION;

    static {
        initWebConfiguration(HW_AD_HOST);
    }

    /**
     * Points every report address at the host.
     */
    public static void initWebConfiguration(String host) {
        HW_AD_HOST = host;
        ACTION_ROLE_LOGIN = host + "role/login";
        ACTION_ROLE_CREATE = host + "role/create";
        ACTION_ROLE_UP = host + "role/up";
        ACTION_PLAY_DURATION = host + "role/duration";
    }
}
