package com.taldalia.sdk;

import android.content.Context;

/**
 * Receives the framework's events from EventHandler. The context may be null; data depends on the
 * event (a UToken for 991001, for example).
 */
public interface IEventListener {

    void onEvent(Context context, int eventId, boolean success, String msg, Object data);
}
