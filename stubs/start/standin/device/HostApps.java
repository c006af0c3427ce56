// Stands in for the device's own side of the media and install jobs under Robolectric: shared storage
// mounted, the media store (MediaStoreStandIn), and the host's screens that the app starts for a result:
// the permission dialog, a camera, a gallery or photo picker and a cropper (each answering with a PNG
// made here), and the "install unknown apps" settings page. answer() completes one as a person would.
// Its battery: the sticky ACTION_BATTERY_CHANGED every device holds (80 of 100, discharging).
package standin.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;

import androidx.core.content.FileProvider;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Map;

public final class HostApps {
    private HostApps() {
    }

    /** Mounts the shared storage, opens the media store, installs a camera and a gallery app, and posts the battery state. */
    public static void install(Application app) throws Exception {
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // one shared storage: the public folders (Pictures, DCIM) under its root, as on a device
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // each test's device has its own folders: roots a FileProvider kept from an earlier one go
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        IntentFilter gallery = new IntentFilter(Intent.ACTION_PICK);
        gallery.addDataType("image/*");
        for (IntentFilter filter : new IntentFilter[]{new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE), gallery}) {
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            ComponentName screen = new ComponentName("host." + filter.getAction(0), "host.Screen");
            pm.addActivityIfNotPresent(screen);
            pm.addIntentFilterForActivity(screen, filter);
        }
    }

    /**
     * Answers the host screen that from started for a result. ok: the permissions are allowed, the
     * install setting is turned on, the camera or picker returns a width x height PNG, the cropper
     * returns its picture scaled to outputX x outputY. Not ok: the person went back (denied).
     */
    public static void answer(Activity from, Intent request, boolean ok, int width, int height) throws Exception {
        ContentResolver resolver = from.getContentResolver();
        String action = String.valueOf(request.getAction());
        int resultCode = ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
        Intent data = null;
        if (action.equals(PackageManager.ACTION_REQUEST_PERMISSIONS)) {
            String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
            int[] results = new int[names.length];
            Arrays.fill(results, ok ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (ok) {
                shadowOf(from.getApplication()).grantPermissions(names);
            }
            resultCode = Activity.RESULT_OK;
            data = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        } else if (action.equals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES)) {
            shadowOf(from.getPackageManager()).setCanRequestPackageInstalls(ok);
        } else if (ok) {
            Bitmap picture;
            if (action.equals("com.android.camera.action.CROP")) {
                try (InputStream in = resolver.openInputStream(request.getData())) {
                    picture = Bitmap.createScaledBitmap(BitmapFactory.decodeStream(in),
                            request.getIntExtra("outputX", width), request.getIntExtra("outputY", height), true);
                }
            } else {
                picture = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(40, 120, 200));
                picture.setPixel(0, 0, Color.WHITE);
            }
            // a camera or cropper writes where it was told and returns no data; a picker returns a new
            // picture of the media store
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            data = new Intent();
            if (output == null) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, "IMG_" + System.nanoTime() + ".png");
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
                output = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                data.setData(output);
            }
            try (OutputStream out = resolver.openOutputStream(output)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        shadowOf(from).receiveResult(request, resultCode, data);
    }

    /** For tests: answers the next screen of that action that was started for a result. */
    public static void answerNext(Activity from, String action, boolean ok, int width, int height) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowActivity.IntentForResult next; (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
            if (action.equals(next.intent.getAction())) {
                answer(from, next.intent, ok, width, height);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no screen " + action);
    }
}
