package com.example.sdklibrary.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.SelectPhone;
import com.example.sdklibrary.listener.ILeLanSDKListener;
import com.example.sdklibrary.listener.Loginlistener;
import com.example.sdklibrary.utils.GeneralUtils;
import com.example.sdklibrary.utils.ResourceUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.UserUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.WebServerApi2;
import app.sdk.async.LeLanTasks;
import testsupport.Await;

/**
 * The game's side of the sign-in screens: a game activity, the LeLan SDK initialised on it against the
 * server stand-in, and what the SDK tells the game (logins by account id, results, switches).
 */
final class SignInSupport implements ILeLanSDKListener {
    private static final AtomicInteger NEXT = new AtomicInteger();

    final Activity game = Robolectric.buildActivity(Activity.class).setup().get();
    final List<String> logins = new CopyOnWriteArrayList<>();
    final List<Integer> results = new CopyOnWriteArrayList<>();
    volatile boolean initialised, switched;

    static {
        Await.server();
    }

    /** Inits the SDK on a new game activity; with the server's "maintain" shown no init success comes. */
    static SignInSupport start() {
        SignInSupport support = new SignInSupport();
        LeLanSDK.getInstance().initData(support.game, 1002, support);
        Await.until(() -> support.initialised || LeLanSDK.getInstance().getLeLanInitInfo() != null
                && "display".equals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanMainTain()));
        return support;
    }

    /** As start(), with the server stand-in's init field key answering value for this init. */
    static SignInSupport start(String key, String value) {
        System.setProperty("standin.init." + key, value);
        try {
            return start();
        } finally {
            System.clearProperty("standin.init." + key);
        }
    }

    /** A name no other test uses. */
    static String unique(String prefix) {
        return prefix + (System.nanoTime() % 100000000L) + NEXT.incrementAndGet();
    }

    /** An account made on the server (as quick start makes it), not yet on this device. */
    static void account(String name, String password) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("password", password);
        params.put("user_type", "1");
        if (WebServerApi2.accountRegister(params).getCode() != 0) {
            throw new AssertionError("register " + name);
        }
    }

    /** Logs in as the screens do (saved on the device, handed to the SDK) and returns the login. */
    LoginData logIn(String name, String password) {
        HashMap<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("password", password);
        LoginData[] login = new LoginData[1];
        LeLanTasks.startLogin(0, game, new Loginlistener() {
            @Override
            public void onLoginSuccess(LoginData loginData) {
                login[0] = loginData;
            }

            @Override
            public void onLonginFailed(String msg) {
                throw new AssertionError(msg);
            }
        }, params);
        Await.until(() -> login[0] != null);
        GeneralUtils.sendMessageToCallback(4, login[0]);
        return login[0];
    }

    /** The login screen as LeLanSDK.login opens it once the terms are accepted (auto-login off). */
    AccountLogin loginScreen() {
        SharedPreferencesUtils.setParam(game, "agree_terms", "yes");
        SharedPreferencesUtils.setParam(game, "flag", false);
        LeLanSDK.getInstance().login(game);
        return Await.started(game, AccountLogin.class);
    }

    SelectPhone saved(String accountId) {
        return UserUtils.getInstance().getUserDataByAccountId(game, accountId);
    }

    static <T extends View> T view(Activity activity, String id) {
        T view = activity.findViewById(ResourceUtil.getId(activity, id));
        if (view == null) {
            throw new AssertionError("no view " + id);
        }
        return view;
    }

    static void type(Activity activity, String id, String text) {
        ((TextView) view(activity, id)).setText(text);
    }

    static void tap(Activity activity, String id) {
        BindingSyAccountActivity.lastClickTime = 0;   // a player's taps are no double taps
        view(activity, id).performClick();
    }

    static String string(Activity activity, String name) {
        return activity.getString(ResourceUtil.getStringId(activity, name));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Override
    public void onInitSuccess(int code, String message) {
        initialised = true;
    }

    @Override
    public void onLoginSuccess(int type, String account_id, String ts, String sign, String nickname,
                               boolean is_first_login, boolean is_bind, boolean is_bound) {
        logins.add(account_id);
    }

    @Override
    public void onSwitch() {
        switched = true;
    }

    @Override
    public void onPlaySuccess(int type, String message, LeLanPayParams params) {
    }

    @Override
    public void onResult(int errorCode, String message) {
        results.add(errorCode);
    }

    @Override
    public void onExit(int code, String message) {
    }

    @Override
    public void onBindingSuccess(int code, String channel) {
    }
}
