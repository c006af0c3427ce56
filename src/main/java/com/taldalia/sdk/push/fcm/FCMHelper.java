package com.taldalia.sdk.push.fcm;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessaging;
import com.taldalia.sdk.TaldaLiaSDK;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Firebase Cloud Messaging for TaldaLiaPush: the registration token, the data of the notification
 * that opened the game, and tags as FCM topics.
 */
public class FCMHelper {

    private static final String TAG = "FCMHelper";
    private static final String SP_FILE_NAME = "taldalia_push";
    private static final String KEY_TAGS = "tags";
    private static FCMHelper instance;

    private String pushData = "";

    private FCMHelper() {
    }

    public static FCMHelper getInstance() {
        if (instance == null) {
            instance = new FCMHelper();
        }
        return instance;
    }

    /**
     * Fetches the registration token and keeps the data extras of the intent that started the
     * activity: a tapped notification opens the game with its data there.
     */
    public void initFcm(Activity activity) {
        Bundle extras = activity.getIntent() == null ? null : activity.getIntent().getExtras();
        if (extras != null && extras.containsKey("google.message_id")) {
            JSONObject data = new JSONObject();
            try {
                for (String key : extras.keySet()) {
                    if (!key.startsWith("google.") && !key.startsWith("gcm.")) {
                        data.put(key, String.valueOf(extras.get(key)));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pushData = data.toString();
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                Log.d(TAG, "FCM token: " + task.getResult());
            } else {
                Log.e(TAG, "FCM token not available");
            }
        });
    }

    public String getPushData() {
        return pushData;
    }

    /**
     * Subscribes to the topic of each tag and remembers the tags.
     */
    public void addTags(String... tags) {
        Set<String> stored = new HashSet<>(getTags());
        for (String tag : tags) {
            String topic = tag.trim();
            if (!topic.isEmpty()) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic);
                stored.add(topic);
            }
        }
        preferences().edit().putStringSet(KEY_TAGS, stored).apply();
    }

    /**
     * The tags set on this install, as a JSON array.
     */
    public String getTagList() {
        return new JSONArray(getTags()).toString();
    }

    private Set<String> getTags() {
        return preferences().getStringSet(KEY_TAGS, new HashSet<String>());
    }

    private SharedPreferences preferences() {
        return TaldaLiaSDK.getInstance().getContext().getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
    }
}
