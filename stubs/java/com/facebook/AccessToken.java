// Stand-in for the Facebook SDK's AccessToken: the signed-in local identity's token, kept in memory.
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    final String userId;

    public AccessToken(String token, String userId) {
        this.token = token;
        this.userId = userId;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    /**
     * Any non-null token counts here; the Facebook SDK also requires it unexpired.
     */
    public static synchronized boolean isCurrentAccessTokenActive() {
        return current != null;
    }

    @Override
    public String toString() {
        return "{AccessToken token:" + token + " userId:" + userId + "}";
    }
}
