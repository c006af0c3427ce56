package com.taldalia.sdk.extension.plugin.data;

/**
 * Data the extension plugins keep for the session.
 */
public class MidData {

    /**
     * The last package-info reply (agreement links, text and version).
     */
    private static String privacyData = "";
    /**
     * Shared content the game can fetch (extended function 8002). No code of the project stores any
     * yet, so it stays empty.
     */
    private static String shareData = "";

    public static String getPrivacyData() {
        return privacyData;
    }

    public static void setPrivacyData(String data) {
        privacyData = data;
    }

    public static String getShareData() {
        return shareData;
    }
}
