package com.taldalia.sdk.extension.plugin;

import android.content.Intent;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.GeneralUtils;
import com.obmelor.xianxia.UnityMainActivity;
import com.taldalia.sdk.TaldaLiaSDK;
import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import api.WebServerApi2;
import testsupport.Await;

/**
 * The game as the extended-function tests play it: the game activity, started as the launcher starts
 * it, with the SDK initialised by the game's "SdkCallFunc UnityStart"; the SDK's results are the
 * OnSdkCallfunc messages the game gets.
 */
public final class ExtGame {
    public final ActivityController<UnityMainActivity> controller;
    public final UnityMainActivity activity;
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> {
        if (method.equals("OnSdkCallfunc")) {
            messages.add(message);
        }
    };

    private ExtGame(Intent intent) {
        Await.server();
        // the game activity of an earlier test is gone: the SDK's modules meet this one as new
        TaldaLiaSDK.getInstance().onDestroy();
        TaldaLiaSDK.getInstance().setContext(null);
        UnityPlayer.addMessageListener(listener);
        controller = Robolectric.buildActivity(UnityMainActivity.class, intent).setup();
        activity = controller.get();
        activity.SdkCallFunc("UnityStart", "");
        next("onInitResult#1#");
    }

    public static ExtGame start() {
        return new ExtGame(null);
    }

    /** Started by a tapped notification: its data travels as the launch intent's extras. */
    public static ExtGame start(Intent intent) {
        return new ExtGame(intent);
    }

    /** The game's ExtendedFunctionInterface("code#data") call, and the result the game gets for that code. */
    public String ext(String call) {
        activity.ExtendedFunctionInterface(call);
        return next("onExtendedFunctionInterface#" + call.split("#")[0] + "#");
    }

    /** A new device account signs in as the login screens sign in (LOGIN-OK); returns its login data. */
    public LoginData login() {
        HashMap<String, String> device = new HashMap<>();
        device.put("device_id", UUID.randomUUID().toString());
        try {
            LoginData login = WebServerApi2.deviceLogin(device);
            GeneralUtils.sendMessageToCallback(4, login);
            next("onLoginResult#4#");
            return login;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the next message that starts with prefix and returns it. */
    public String next(String prefix) {
        String[] found = new String[1];
        Await.until(() -> {
            for (String m : messages) {
                if (m.startsWith(prefix)) {
                    found[0] = m;
                    messages.remove(m);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    public List<String> messages() {
        return messages;
    }

    public void close() {
        Await.settle();
        controller.pause().stop().destroy();
        UnityPlayer.removeMessageListener(listener);
    }

    /** Sets a static or singleton field back to its start state: the sandbox keeps statics from test to test. */
    public static void reset(Object owner, String name, Object value) {
        try {
            Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(owner instanceof Class ? null : owner, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
