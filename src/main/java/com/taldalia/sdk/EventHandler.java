package com.taldalia.sdk;

import android.content.Context;

import com.taldalia.sdk.log.TaldaLiaLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Event bus between the framework and its modules. Events go to every listener synchronously, in
 * registration order, on the thread that raises them.
 */
public class EventHandler {

    private static EventHandler instance;

    private final List<IEventListener> listeners = new ArrayList<>();
    private final Map<String, IEventListener> taggedListeners = new HashMap<>();

    private EventHandler() {
    }

    public static EventHandler getInstance() {
        if (instance == null) {
            instance = new EventHandler();
        }
        return instance;
    }

    /**
     * Every call adds one more listener.
     */
    public synchronized void addListener(IEventListener listener) {
        listeners.add(listener);
    }

    /**
     * A listener registered again under the same tag takes the place of the earlier one, so a module
     * that initialises twice still gets each event once.
     */
    public synchronized void addListener(IEventListener listener, String tag) {
        IEventListener old = taggedListeners.put(tag, listener);
        int index = listeners.indexOf(old);
        if (index >= 0) {
            listeners.set(index, listener);
        } else {
            listeners.add(listener);
        }
    }

    public void onEvent(Context context, int eventId, boolean success, String msg, Object data) {
        TaldaLiaLog.d("EventHandler onEvent: " + eventId + ", success=" + success);
        List<IEventListener> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (IEventListener listener : current) {
            listener.onEvent(context, eventId, success, msg, data);
        }
    }

    /**
     * Debug trace of a call that a module makes in answer to an event.
     */
    public void makeCallLog(String call) {
        TaldaLiaLog.d("EventHandler call: " + call);
    }
}
