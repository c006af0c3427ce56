// Stand-in for the Sobot customer-service SDK's SobotBaseUrl: the API host is only kept; no connection is made.
package com.sobot.chat.api.apiUtils;

public final class SobotBaseUrl {
    private static String apiHost;

    private SobotBaseUrl() {
    }

    public static void setApi_Host(String host) {
        apiHost = host;
    }

    public static String getApi_Host() {
        return apiHost;
    }
}
