// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService: a Service whose onNewToken the app
// overrides (FirebaseMessaging hands it a new token); no push connection is made.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    public void onNewToken(String token) {
    }

    /** Runs the service on the app's context for a new token, as Firebase's own service does. */
    void newToken(Context app, String token) {
        attachBaseContext(app);
        onNewToken(token);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
