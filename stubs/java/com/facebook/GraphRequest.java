// Stand-in for the Facebook SDK's GraphRequest: the "me" request answers the local identity's public
// profile (id, name, picture) on the main Looper; no network is used.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /**
     * Asked fields are only logged here; the answer always has id, name and picture, whereas the
     * Graph API returns the fields asked.
     */
    public void setParameters(Bundle parameters) {
        Log.d("GraphRequest(stand-in)", "fields asked: " + parameters.getString("fields"));
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = new JSONObject();
            try {
                me.put("id", accessToken.userId);
                me.put("name", FacebookActivity.USER_NAME);
                me.put("picture", new JSONObject().put("data", new JSONObject().put("url", "")));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            callback.onCompleted(me, new GraphResponse(me));
        });
    }
}
