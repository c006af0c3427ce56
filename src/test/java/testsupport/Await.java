package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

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
