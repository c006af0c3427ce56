package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;

import com.example.sdklibrary.utils.ProgressDialogUtil;
import com.example.sdklibrary.utils.pay.GooglePlayHelper;
import com.taldalia.sdk.TaldaLiaSDK;
import com.taldalia.sdk.extension.plugin.ExtGame;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import standin.server.StandInServer;

/**
 * Test support: background requests run on the AsyncTask pool against the server stand-in and answer
 * on the main looper, so tests idle the looper until what they wait for has happened.
 */
public final class Await {
    private Await() {
    }

    /** Starts the server stand-in (once per run, on the port surefire reserved). */
    public static void server() {
        try {
            StandInServer.start(0);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * For a test's @After: waits until the background work the test started is done (the AsyncTask
     * pool, the program's own threads) and what it posted has run, so that no late answer reaches the
     * next test. A thread that does not end (a code countdown the test left running) fails the test.
     * Then the SDK's shared state that tests leave behind is reset.
     */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        int[] quiet = {0};
        try {
            // quiet over a few idles: a task that an idled post started has been picked up
            until(() -> (quiet[0] = pool.getActiveCount() == 0 && running().isEmpty() ? quiet[0] + 1 : 0) >= 3);
        } catch (AssertionError e) {
            throw new AssertionError("background work still running: " + running().stream()
                    .map(t -> t.getName() + " " + Arrays.toString(Arrays.copyOf(t.getStackTrace(), 4)))
                    .collect(Collectors.joining("; ")) + ", AsyncTasks: " + pool.getActiveCount());
        }
        ProgressDialogUtil.getInstance().dismissProgressDialog();
        // an account switch left pending would turn the next test's login into a switch
        ExtGame.reset(TaldaLiaSDK.getInstance(), "switching", false);
    }

    /**
     * The program's own threads still alive: unnamed ones and the downloads. Not the 15-second timer
     * of a Google payment: all it does is close the shared loading dialog, which settle() has closed.
     */
    private static List<Thread> running() {
        return Thread.getAllStackTraces().entrySet().stream()
                .filter(e -> e.getKey().getName().matches("Thread-\\d+|Download\\w+") && Arrays.stream(e.getValue())
                        .noneMatch(f -> f.getClassName().startsWith(GooglePlayHelper.class.getName())))
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
    }

    /** Waits for a dialog other than previous to show, and returns it. */
    public static Dialog newDialog(Dialog previous) {
        until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog != previous && dialog.isShowing();
        });
        return ShadowDialog.getLatestDialog();
    }

    /** Waits until from starts an activity of the given class, then creates and shows it. */
    public static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent[] intent = new Intent[1];
        until(() -> {
            Intent next = shadowOf(from).getNextStartedActivity();
            while (next != null && !type.getName().equals(next.getComponent().getClassName())) {
                next = shadowOf(from).getNextStartedActivity();
            }
            intent[0] = next;
            return next != null;
        });
        return Robolectric.buildActivity(type, intent[0]).setup().get();
    }
}
