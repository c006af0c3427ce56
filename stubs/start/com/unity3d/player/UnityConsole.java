// The start: plays the Unity engine's part on a console. It starts the server stand-in (which points the
// app's server settings at itself), and boots the app under Robolectric (the manifest's Application, then
// UnityMainActivity). Each line typed is a call the game makes on the activity ("SdkCallFunc
// UnityStart", "showLoginView", "ShowChargeView {...}") or, after "TaldaLiaPlatform", on the SDK's Java API
// ("TaldaLiaPlatform showAccountCenter"); each UnitySendMessage is printed, and what the stand-ins log. On the
// SDK's screens and their dropdowns: "views", "type <id> <text>" (a date picker's view: y-m-d), "tap <id> [n]" (a list
// row's view taps the row, n picks row n of the list; other views without a click get a touch), "page [link]" (web
// views), "back"; on the device's own screens (permission dialog, camera, picker, cropper, install setting): "ok [width
// height]" completes, "back" cancels. The engine answers the game's "CaptureCamera" with a PNG of the game's screen;
// "quit" ends.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.obmelor.xianxia.UnityMainActivity;
import com.taldalia.sdk.platform.TaldaLiaPlatform;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import standin.device.HostApps;
import standin.server.StandInServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class UnityConsole {
    private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();
    private int toasts;
    private int logged;
    // the device's screens the app started for a result, each with the activity that started it
    private final Deque<Activity> hostFrom = new ArrayDeque<>();
    private final Deque<Intent> hostScreens = new ArrayDeque<>();
    private volatile boolean captureAsked;

    public static void main(String[] args) throws Exception {
        // also points lelan.baseUrl, taldalia.serverUrl, taldalia.adHost and taldalia.maxCallbackUrl at itself
        System.out.println("server stand-in: " + StandInServer.start(0));
        Result result = JUnitCore.runClasses(UnityConsole.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        UnityPlayer.addMessageListener((object, method, message) -> {
            System.out.println("<- " + object + "." + method + "(" + message + ")");
            captureAsked |= method.equals("CaptureCamera");
        });
        HostApps.install(RuntimeEnvironment.getApplication());
        // the device's Android ID, which a real device always has (the visitor login sends it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5a1f0c2e9b3d4876");
        ActivityController<UnityMainActivity> game = Robolectric.buildActivity(UnityMainActivity.class).setup();
        screens.push(game);
        requestCodes.push(-1);
        BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String line; (line = in.readLine()) != null; ) {
                    lines.put(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            lines.add("quit");
        });
        reader.setDaemon(true);
        reader.start();
        System.out.println("ready: game calls (SdkCallFunc UnityStart, showLoginView, ...), views, type <id> <text>, tap <id>, back, ok, quit;"
                + " the game's persistentDataPath: " + game.get().getExternalFilesDir(null));
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            // the clock follows real time, so delayed tasks and timers run while the console waits
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sync();
            if (captureAsked) {
                captureAsked = false;
                captureScreen(game.get());
            }
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            if (line.trim().equals("quit")) {
                return;
            }
            try {
                command(line.trim());
            } catch (InvocationTargetException e) {
                System.out.println("!! " + e.getCause());
            } catch (Exception e) {
                System.out.println("!! " + e);
            }
            sync();
        }
    }

    private void command(String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "views":
                printViews(root(), "");
                return;
            case "type": {  // a view of a date picker takes "y-m-d": the picker is set to that date
                View typed = view(words[1]);
                String text = words.length > 2 ? words[2] : "";
                View field = typed;
                while (!(field instanceof DatePicker) && field.getParent() instanceof View) {
                    field = (View) field.getParent();
                }
                if (field instanceof DatePicker) {
                    String[] ymd = text.split("-");
                    ((DatePicker) field).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1,
                            Integer.parseInt(ymd[2]));
                } else {
                    ((TextView) typed).setText(text);
                }
                return;
            }
            case "tap":     // "tap <id> <n>": the n-th view with that id, as in the rows of a list
                tap(view(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 1));
                return;
            case "ok":
                HostApps.answer(hostFrom.pop(), hostScreens.pop(), true,
                        words.length > 2 ? Integer.parseInt(words[1]) : 640, words.length > 2 ? Integer.parseInt(words[2]) : 480);
                return;
            case "page":
                page(words.length > 1 ? line.substring(5).trim() : null);
                return;
            case "back":
                if (!hostScreens.isEmpty()) {
                    HostApps.answer(hostFrom.pop(), hostScreens.pop(), false, 0, 0);
                    return;
                }
                Dialog dialog = topDialog();
                for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
                    KeyEvent event = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
                    if (dialog != null) {
                        dialog.dispatchKeyEvent(event);
                    } else {
                        screens.peek().get().dispatchKeyEvent(event);
                    }
                }
                return;
        }
        // a game call on the top game activity (a restart opens a new one), or with "TaldaLiaPlatform" first
        // on the SDK's Java API: the public method of that name whose arity fits the words given, the
        // activity's own first; an Activity or Context parameter is the game activity, the last word
        // argument takes the rest of the line, missing ones are ""
        Activity game = screens.stream().map(ActivityController::get)
                .filter(a -> a instanceof UnityMainActivity).findFirst().get();
        Object target = game;
        if (line.startsWith("TaldaLiaPlatform ")) {
            line = line.substring("TaldaLiaPlatform ".length()).trim();
            target = TaldaLiaPlatform.getInstance();
        }
        Class<?> targetType = target.getClass();
        String name = line.split(" ", 2)[0];
        String rest = line.length() > name.length() ? line.substring(name.length() + 1) : "";
        int given = rest.isEmpty() ? 0 : rest.split(" ").length;
        List<Method> methods = Arrays.stream(targetType.getMethods())
                .filter(m -> m.getName().equals(name))
                .sorted(Comparator.comparingInt(UnityConsole::wordCount)
                        .thenComparing(m -> m.getDeclaringClass() == targetType))
                .collect(Collectors.toList());
        if (methods.isEmpty()) {
            System.out.println("!! no method " + name);
            return;
        }
        Method method = methods.get(0);
        for (Method m : methods) {
            if (wordCount(m) <= given) {
                method = m;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        int wordCount = wordCount(method);
        String[] words2 = wordCount == 0 ? new String[0] : rest.split(" ", wordCount);
        Object[] args = new Object[types.length];
        for (int i = 0, word = 0; i < types.length; i++) {
            args[i] = Context.class.isAssignableFrom(types[i]) ? game
                    : convert(types[i], word < words2.length ? words2[word++] : "");
        }
        Object result = method.invoke(target, args);
        if (method.getReturnType() != void.class) {
            System.out.println("-> " + result);
        }
    }

    /** The parameters a line gives words for: all but an Activity or Context. */
    private static int wordCount(Method method) {
        return (int) Arrays.stream(method.getParameterTypes()).filter(t -> !Context.class.isAssignableFrom(t)).count();
    }

    private static Object convert(Class<?> type, String word) {
        if (type == int.class) {
            return Integer.parseInt(word);
        } else if (type == long.class) {
            return Long.parseLong(word);
        } else if (type == boolean.class) {
            return Boolean.parseBoolean(word);
        } else if (type == String[].class) {
            return word.split(",");
        } else if (type == byte[].class) {
            return word.getBytes();
        }
        return type == String.class ? word : null;
    }

    /**
     * Idles the main looper, then opens the activities the app started (pausing the one below) and
     * closes the finished ones (handing their result to the one below), until nothing changes.
     */
    private void sync() {
        boolean changed = true;
        while (changed) {
            changed = false;
            shadowOf(Looper.getMainLooper()).idle();
            ShadowActivity.IntentForResult started = shadowOf(screens.peek().get()).getNextStartedActivityForResult();
            if (started != null) {
                changed = true;
                open(started.intent, started.requestCode);
            } else if (screens.size() > 1 && screens.peek().get().isFinishing()) {
                changed = true;
                ActivityController<? extends Activity> closed = screens.pop();
                int requestCode = requestCodes.pop();
                ShadowActivity shadow = shadowOf(closed.get());
                closed.pause().stop().destroy();
                if (requestCode >= 0) {
                    shadowOf(screens.peek().get()).callOnActivityResult(requestCode, shadow.getResultCode(), shadow.getResultIntent());
                }
                if (!screens.peek().get().isFinishing()) {   // one finished below the top closes next
                    screens.peek().resume();
                    System.out.println("== screen " + screens.peek().get().getClass().getSimpleName());
                }
            }
        }
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; logged < logs.size(); logged++) {    // what the stand-ins log (Adjust's push token, ...)
            if (logs.get(logged).tag.endsWith("(stand-in)")) {
                System.out.println("log " + logs.get(logged).tag + ": " + logs.get(logged).msg);
            }
        }
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void open(Intent intent, int requestCode) {
        Class<?> type = null;
        try {
            type = intent.getComponent() == null ? null : Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            // printed below
        }
        if (type == null || !Activity.class.isAssignableFrom(type)) {
            if (requestCode >= 0) {
                hostFrom.push(screens.peek().get());
                hostScreens.push(intent);
                System.out.println("== device screen " + intent + ": ok [width height] completes it, back cancels");
            } else {
                Intent shared = intent.getParcelableExtra(Intent.EXTRA_INTENT);   // a share sheet: what it shares
                System.out.println("== started " + intent + (shared == null ? "" : " sharing " + shared + " " + shared.getExtras()));
            }
            return;
        }
        screens.peek().pause();
        screens.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        requestCodes.push(requestCode);
        System.out.println("== screen " + type.getSimpleName());
    }

    /** The engine's part of a screenshot: the game's screen as PNG bytes, handed to CaptureCameraResult. */
    private static void captureScreen(UnityMainActivity game) {
        View screen = game.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        System.out.println("-> CaptureCameraResult(" + png.size() + " bytes: the game's screen as PNG)");
        game.CaptureCameraResult(png.toByteArray());
    }

    /**
     * Plays the top screen's web view: with no link it loads its page from the server (printed as text)
     * and tells its client the page finished; a link is one tapped on the page, which the client may
     * take over, otherwise the view goes there.
     */
    private void page(String link) throws Exception {
        WebView web = webView(root());
        if (web == null) {
            throw new IllegalArgumentException("no web view");
        }
        WebViewClient client = shadowOf(web).getWebViewClient();
        if (link != null) {
            Uri uri = Uri.parse(link);
            WebResourceRequest tap = new WebResourceRequest() {
                public Uri getUrl() { return uri; }
                public boolean isForMainFrame() { return true; }
                public boolean isRedirect() { return false; }
                public boolean hasGesture() { return true; }
                public String getMethod() { return "GET"; }
                public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
            };
            if (client == null || !client.shouldOverrideUrlLoading(web, tap)) {
                web.loadUrl(link);
            }
            return;
        }
        URL url = new URL(shadowOf(web).getLastLoadedUrl());
        if (url.getHost().endsWith(".example")) {
            // the game's web portal (help, agreement pages) answers from the server stand-in
            url = new URL(StandInServer.start(0) + "pages/" + url.getHost() + url.getPath());
        }
        HttpURLConnection page = (HttpURLConnection) url.openConnection();
        System.out.println("page " + page.getResponseCode() + ": " + new String(page.getInputStream().readAllBytes(),
                StandardCharsets.UTF_8).replaceAll("<[^>]*>", " ").replaceAll("\\s+", " ").trim());
        if (client != null) {
            client.onPageFinished(web, page.getURL().toString());
        }
    }

    private static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            WebView found = webView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Dialog topDialog() {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing()) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * A tap on a view without a click listener inside a list row is a tap on the row; elsewhere such a
     * view gets the finger's touch (down, up), as fields that open a picker on touch need.
     */
    private static void tap(View view) {
        if (view.performClick()) {
            return;
        }
        for (View row = view; row.getParent() instanceof View; row = (View) row.getParent()) {
            if (row.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) row.getParent();
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 0, 0, 0));
        }
    }

    private View root() {
        // a drop-down (PopupWindow) shown over the screen comes first, as it sits on top
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            return popup.getContentView();
        }
        Dialog dialog = topDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : screens.peek().get().getWindow().getDecorView();
    }

    private static String idName(View view) {
        if (view.getId() == View.NO_ID) {
            return "";
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return String.valueOf(view.getId());
        }
    }

    private static void printViews(View view, String indent) {
        if (!view.isShown()) {
            return;
        }
        String text = view instanceof TextView ? ((TextView) view).getText().toString() : "";
        if (!idName(view).isEmpty() || !text.isEmpty() || !(view instanceof ViewGroup)) {
            System.out.println(indent + idName(view) + " " + view.getClass().getSimpleName()
                    + (text.isEmpty() ? "" : " \"" + text + "\"")
                    + (view instanceof Checkable ? (((Checkable) view).isChecked() ? " [x]" : " [ ]") : ""));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printViews(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    private static void find(View view, String name, List<View> found) {
        if (view.isShown() && name.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }

    private View view(String name) {
        return view(name, 1);
    }

    private View view(String name, int nth) {
        List<View> found = new ArrayList<>();
        find(root(), name, found);
        if (found.size() < nth) {
            throw new IllegalArgumentException("no view " + name);
        }
        return found.get(nth - 1);
    }
}
