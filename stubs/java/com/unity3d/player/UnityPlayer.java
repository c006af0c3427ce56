// Stand-in for the Unity engine's player view (com.unity3d.player.UnityPlayer): a plain FrameLayout
// that the activity shows. Messages to the game (UnitySendMessage) are logged and handed to the
// registered listeners; the start's console registers first and prints them.
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnityPlayer extends FrameLayout {

    /**
     * Receives each message sent to a game object.
     */
    public interface MessageListener {
        void onMessage(String gameObject, String method, String message);
    }

    private static final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void addMessageListener(MessageListener listener) {
        listeners.add(listener);
    }

    public static void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
        for (MessageListener listener : listeners) {
            listener.onMessage(gameObject, method, message);
        }
    }

    public View getView() {
        return this;
    }

    public void resume() {
        Log.i("Unity", "player resume");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.i("Unity", "player windowFocusChanged " + hasFocus);
    }

    public boolean injectEvent(KeyEvent event) {
        return false;
    }

    public void quit() {
        Log.i("Unity", "player quit");
    }
}
