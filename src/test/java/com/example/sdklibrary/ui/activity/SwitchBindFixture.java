/*
 * Inits the SDK on a plain host activity and records each listener callback as a short string in
 * one static list, which is emptied on every init so that tests can match entries by content.
 * guest and named each build their own way of starting a sign-in and pass it to signIn. signIn
 * supplies the Loginlistener, hands a success to the SDK through sendMessageToCallback(4, ...) and
 * waits for the reply. Each test must call init before signing in, because init sets up the server
 * and returns only after the init callback has fired.
 */
package com.example.sdklibrary.ui.activity;

import android.app.Activity;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.taldalia.sdk.extension.plugin.asyncTaskUtils.LeLanAsyncTask;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.concurrent.CopyOnWriteArrayList;

import api.WebServerApi2;
import app.sdk.async.LeLanTasks;
import app.sdk.async.LoginDataFetchTask;
import app.sdk.async.LoginSuccessPostExecute;
import testsupport.Await;

/**
 * The LeLan SDK inited on a plain host activity against the server stand-in, with what it tells the
 * game recorded ("login:<account>", "register", "bind:<channel>", "switch"), and a fresh guest
 * account (or a named one) signed in through the login's own tasks and post-executes.
 */
final class SwitchBindFixture {
    /**
     * The list is static and shared by every test, so init empties it; callbacks append while
     * Await.until reads it.
     */
    static final List<String> results = new CopyOnWriteArrayList<>();

    private SwitchBindFixture() {
    }

    static Activity init() {
        Await.server();
        results.clear();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LeLanSDK.getInstance().initData(host, 1001, new ILeLanSDKListener() {
            @Override
            public void onInitSuccess(int code, String message) {
                results.add("init");
            }

            @Override
            public void onLoginSuccess(int type, String account_id, String ts, String sign, String nickname,
                                       boolean is_first_login, boolean is_bind, boolean is_bound) {
                results.add("login:" + account_id);
            }

            @Override
            public void onSwitch() {
                results.add("switch");
            }

            @Override
            public void onPlaySuccess(int type, String message, LeLanPayParams params) {
            }

            @Override
            public void onResult(int errorCode, String message) {
                // Error code 21 is recorded by name as "register", and every other code keeps its
                // number, so 7 becomes "result:7".
                results.add(errorCode == 21 ? "register" : "result:" + errorCode);
            }

            @Override
            public void onExit(int code, String message) {
            }

            @Override
            public void onBindingSuccess(int code, String channel) {
                results.add("bind:" + channel);
            }
        });
        // Returning only after onInitSuccess lets callers sign in straight away.
        Await.until(() -> results.contains("init"));
        return host;
    }

    /** A new device's guest account, signed in and saved as the first saved account. */
    static LoginData.DataBean guest(Activity host) {
        HashMap<String, String> params = new HashMap<>();
        // A random device id on each call makes every guest a new account rather than a returning
        // one.
        params.put("device_id", "device-" + UUID.randomUUID());
        params.put("user_type", "1");
        // The fetch runs in the background and the post-execute runs on host; the listener that
        // signIn supplies receives the result.
        return signIn(listener -> LeLanAsyncTask.newBuilder().setDoInBackground(new LoginDataFetchTask(params))
                .setPostExecute(new LoginSuccessPostExecute(host, listener)).start());
    }

    /** A new account with a name and password, registered, signed in and saved. */
    static LoginData.DataBean named(Activity host) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        // The name takes the low eight digits of the clock: a nanoTime of 123456789012 gives
        // "u56789012".
        params.put("name", "u" + System.nanoTime() % 100000000);
        params.put("password", "secret_12");
        // The register reply is not read; if registration fails, the fault shows only as a login
        // reply that never arrives.
        WebServerApi2.accountRegister(params);
        return signIn(listener -> LeLanTasks.startLogin(0, host, listener, params));
    }

    private static LoginData.DataBean signIn(Consumer<Loginlistener> start) {
        // A one-element array lets the anonymous listener store the reply that the waiting code
        // reads.
        LoginData[] reply = new LoginData[1];
        start.accept(new Loginlistener() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                // The SDK is told of the login before the reply is stored, so the hand-off has
                // been made by the time the wait ends.
                GeneralUtils.sendMessageToCallback(4, loginData);
                reply[0] = loginData;
            }

            @Override
            public void onLonginFailed(String message) {
            }
        });
        Await.until(() -> reply[0] != null);
        // The inner data bean is returned because it holds the account id and the names that tests
        // compare.
        return reply[0].getData();
    }
}
