// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: answers one fixed local registration token;
// no network is used. As Firebase does, the first time the app gets its token on this install, the token
// goes to the onNewToken of the messaging service that the manifest declares (MESSAGING_EVENT).
// Topics subscribed to are kept in memory.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final String TAG = "FirebaseMessaging(stand-in)";
    private static final String TOKEN = "local-fcm-token";
    private static final FirebaseMessaging instance = new FirebaseMessaging();

    public static final Set<String> topics = new LinkedHashSet<>();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return instance;
    }

    public Task<String> getToken() {
        Application app = ActivityThread.currentApplication();
        SharedPreferences store = app.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE);
        if (!TOKEN.equals(store.getString("token", null))) {
            store.edit().putString("token", TOKEN).apply();
            Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
            for (ResolveInfo declared : app.getPackageManager().queryIntentServices(event, 0)) {
                Log.d(TAG, "new token " + TOKEN + " to " + declared.serviceInfo.name);
                try {
                    ((FirebaseMessagingService) Class.forName(declared.serviceInfo.name).getDeclaredConstructor()
                            .newInstance()).newToken(app, TOKEN);
                } catch (ReflectiveOperationException e) {
                    Log.e(TAG, "no messaging service " + declared.serviceInfo.name, e);
                }
            }
        }
        return Tasks.forResult(TOKEN);
    }

    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return Tasks.forResult(null);
    }
}
