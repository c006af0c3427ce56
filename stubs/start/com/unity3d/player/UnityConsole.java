// The start: plays the Unity engine's part on a console. It starts the server stand-in (which points the
// app's server settings at itself), and boots the app under Robolectric (the manifest's Application, then
// UnityMainActivity). Each line typed is a call the game makes on the activity ("SdkCallFunc
// UnityStart", "showLoginView", "ShowChargeView {...}"); each UnitySendMessage is printed. On the SDK's
// screens: "views", "type <id> <text>", "tap <id>", "page [link]" (web views), "back"; "quit" ends.
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Checkable;
import android.widget.TextView;

import com.obmelor.xianxia.UnityMainActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.server.StandInServer;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayDeque;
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

    public static void main(String[] args) throws Exception {
        // also points lelan.baseUrl, taldalia.serverUrl, taldalia.adHost and taldalia.maxCallbackUrl at itself
        System.out.println("server stand-in: " + StandInServer.start(0));
        Result result = JUnitCore.runClasses(UnityConsole.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void console() throws Exception {
        UnityPlayer.addMessageListener((object, method, message) ->
                System.out.println("<- " + object + "." + method + "(" + message + ")"));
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
        System.out.println("ready: game calls (SdkCallFunc UnityStart, showLoginView, ...), views, type <id> <text>, tap <id>, back, quit");
        while (true) {
            String line = lines.poll(50, TimeUnit.MILLISECONDS);
            // the clock follows real time, so delayed tasks and timers run while the console waits
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sync();
            if (line == null || line.trim().isEmpty()) {
                continue;
            }
            if (line.trim().equals("quit")) {
                return;
            }
            try {
                command(game.get(), line.trim());
            } catch (InvocationTargetException e) {
                System.out.println("!! " + e.getCause());
            } catch (Exception e) {
                System.out.println("!! " + e);
            }
            sync();
        }
    }

    private void command(UnityMainActivity game, String line) throws Exception {
        String[] words = line.split(" ", 3);
        switch (words[0]) {
            case "views":
                printViews(root(), "");
                return;
            case "type":
                ((TextView) view(words[1])).setText(words.length > 2 ? words[2] : "");
                return;
            case "tap":
                view(words[1]).performClick();
                return;
            case "page":
                page(words.length > 1 ? line.substring(5).trim() : null);
                return;
            case "back":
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
        // a game call: the public method of that name whose arity fits the words given; the last
        // argument takes the rest of the line, missing ones are ""
        String name = line.split(" ", 2)[0];
        String rest = line.length() > name.length() ? line.substring(name.length() + 1) : "";
        int given = rest.isEmpty() ? 0 : rest.split(" ").length;
        List<Method> methods = Arrays.stream(UnityMainActivity.class.getMethods())
                .filter(m -> m.getName().equals(name))
                .sorted(Comparator.comparingInt(Method::getParameterCount)).collect(Collectors.toList());
        if (methods.isEmpty()) {
            System.out.println("!! no method " + name);
            return;
        }
        Method method = methods.get(0);
        for (Method m : methods) {
            if (m.getParameterCount() <= given) {
                method = m;
            }
        }
        Class<?>[] types = method.getParameterTypes();
        String[] words2 = types.length == 0 ? new String[0] : rest.split(" ", types.length);
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            args[i] = convert(types[i], i < words2.length ? words2[i] : "");
        }
        Object result = method.invoke(game, args);
        if (method.getReturnType() != void.class) {
            System.out.println("-> " + result);
        }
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
                screens.peek().resume();
                System.out.println("== screen " + screens.peek().get().getClass().getSimpleName());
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
            System.out.println("== started " + intent);
            return;
        }
        screens.peek().pause();
        screens.push(Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup());
        requestCodes.push(requestCode);
        System.out.println("== screen " + type.getSimpleName());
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
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(web).getLastLoadedUrl()).openConnection();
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

    private View root() {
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
        if (!idName(view).isEmpty() || !text.isEmpty()) {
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

    private static View find(View view, String name) {
        if (view.isShown() && name.equals(idName(view))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private View view(String name) {
        View view = find(root(), name);
        if (view == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return view;
    }
}
