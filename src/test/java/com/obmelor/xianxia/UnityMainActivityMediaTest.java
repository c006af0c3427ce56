/*
 * Tests UnityMainActivity's media features under Robolectric: taking photos and picking from the
 * gallery through WebcamNewActivity and the older WebcamActivity, engine screenshots, and APK
 * install intents. setUp registers a UnityPlayer message listener that records each message as
 * "object.method:message". The asserts read that list together with the files written under the
 * activity's external files directory. Each webcam test starts the service, waits for the webcam
 * activity, and then answers its outgoing requests one at a time, in the order the activity sends
 * them.
 */
package com.obmelor.xianxia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.device.HostApps;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class UnityMainActivityMediaTest {
    /**
     * The first four bytes of the PNG file signature. Comparing only these bytes checks that the
     * saved file is PNG-encoded without decoding it.
     */
    private static final byte[] PNG_SIGNATURE = {(byte) 0x89, 'P', 'N', 'G'};
    /**
     * A thread-safe list, so the listener can add messages from any thread while the test reads
     * them.
     */
    private final List<String> messages = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(object + "." + method + ":" + message);
    private UnityMainActivity activity;
    private File dir;

    @Before
    public void setUp() throws Exception {
        Await.server();
        // Registered before the activity is built, so messages sent during its setup are captured
        // too.
        UnityPlayer.addMessageListener(listener);
        activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        HostApps.install(activity.getApplication());
        // A null type gives the root of the app's external files directory, and every path in
        // these tests is built under it.
        dir = activity.getExternalFilesDir(null);
    }

    @After
    public void tearDown() {
        Await.settle();
        // The listener registry is static, so removing the listener keeps this test's list out of
        // later tests.
        UnityPlayer.removeMessageListener(listener);
    }

    @Test
    public void takenPhotoIsCroppedToTheLimitsAndSavedAsPng() throws Exception {
        // The directory ends with a slash and is passed separately from the file name. The last
        // two arguments are the 200 by 100 size that the asserts below expect for the saved photo.
        activity.startWebcamService("TakePhoto", dir + "/photos/", "me.png", 200, 100);
        // Runs what startWebcamService posted to the main looper before the test waits for
        // WebcamNewActivity.
        shadowOf(Looper.getMainLooper()).idle();
        WebcamNewActivity webcam = Await.started(activity, WebcamNewActivity.class);
        HostApps.answerNext(webcam, PackageManager.ACTION_REQUEST_PERMISSIONS, true, 0, 0);
        // The 640 by 480 capture is larger than the 200 by 100 limits, so the size asserts below
        // show that the crop step changed it.
        HostApps.answerNext(webcam, MediaStore.ACTION_IMAGE_CAPTURE, true, 640, 480);
        HostApps.answerNext(webcam, "com.android.camera.action.CROP", true, 0, 0);

        assertTrue(messages.contains("WebcamProxy.MessageArrive:success"));
        File saved = new File(dir, "photos/me.png");
        // Arrays.copyOf keeps the first four bytes, matching the length of the signature.
        assertArrayEquals(PNG_SIGNATURE, Arrays.copyOf(Files.readAllBytes(saved.toPath()), 4));
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(200, bitmap.getWidth());
        assertEquals(100, bitmap.getHeight());
        assertTrue(webcam.isFinishing());
    }

    @Test
    public void cancelledGalleryPickReportsTheCodeAndSavesNothing() throws Exception {
        // OpenPhotoGallery asks for one picked image, and the answer below is a cancellation.
        activity.startWebcamService("OpenPhotoGallery", dir + "/", "none.png", 200, 100);
        shadowOf(Looper.getMainLooper()).idle();
        WebcamNewActivity webcam = Await.started(activity, WebcamNewActivity.class);
        HostApps.answerNext(webcam, MediaStore.ACTION_PICK_IMAGES, false, 0, 0);

        // Comparing with a one-element list checks that the failure code is the only message, with
        // no success message beside it.
        assertEquals(List.of("WebcamProxy.MessageArrive:code: 220007, 没有选中照片"), messages);
        assertFalse(new File(dir, "none.png").exists());
        assertTrue(webcam.isFinishing());
    }

    @Test
    public void legacyWebcamActivityCropsAGalleryPick() throws Exception {
        // Granting the first gallery permission up front means there is no permission request to
        // answer, so the first request to answer is the document pick.
        shadowOf(activity.getApplication()).grantPermissions(PermissionUtils.getGalleryPermissions()[0]);
        // OpenPhotoGalleryCrop adds a crop step after the pick. Here a 300 by 200 pick is cropped
        // to 64 by 64.
        WebcamActivity.startService(activity, "OpenPhotoGalleryCrop", dir + "/", "old.png", 64, 64);
        WebcamActivity webcam = Await.started(activity, WebcamActivity.class);
        HostApps.answerNext(webcam, Intent.ACTION_OPEN_DOCUMENT, true, 300, 200);
        HostApps.answerNext(webcam, "com.android.camera.action.CROP", true, 0, 0);

        assertTrue(messages.contains("WebcamProxy.MessageArrive:success"));
        assertEquals(64, BitmapFactory.decodeFile(new File(dir, "old.png").getPath()).getWidth());
    }

    @Test
    public void legacyWebcamActivityOpensTheGalleryOnceAccessIsGranted() throws Exception {
        WebcamActivity.startService(activity, "OpenPhotoGallery", dir + "/", "late.png", 64, 64);
        WebcamActivity webcam = Await.started(activity, WebcamActivity.class);
        // Nothing is granted beforehand here, so the test reads the permission request
        // WebcamActivity made and grants exactly those permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(webcam).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array holds only zeros, and zero is PackageManager.PERMISSION_GRANTED, so
        // every requested permission reads as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The result is delivered by calling the callback directly with the request's own code.
        // The document pick is answered after it.
        webcam.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        // Plain OpenPhotoGallery has no crop step, so only the document pick needs an answer.
        HostApps.answerNext(webcam, Intent.ACTION_OPEN_DOCUMENT, true, 30, 20);

        assertTrue(messages.contains("WebcamProxy.MessageArrive:success"));
        assertTrue(new File(dir, "late.png").exists());
    }

    @Test
    public void screenshotFromTheEngineIsWrittenAsPng() throws Exception {
        File shot = new File(dir, "shot.png");
        // getCapture sends the engine a SdkGameObject.CaptureCamera message, and the PNG bytes
        // come back through CaptureCameraResult.
        activity.getCapture(shot.getPath());
        assertTrue(messages.contains("SdkGameObject.CaptureCamera:"));
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        activity.CaptureCameraResult(png.toByteArray());

        // Byte-for-byte equality shows the received bytes are written as they are, without
        // re-encoding.
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(shot.toPath()));

        // a second capture to the same path replaces the first
        png.reset();
        Bitmap.createBitmap(16, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        activity.getCapture(shot.getPath());
        activity.CaptureCameraResult(png.toByteArray());
        assertArrayEquals(png.toByteArray(), Files.readAllBytes(shot.toPath()));
    }

    @Test
    public void downloadedApksOpenTheInstallerThroughTheFileProvider() throws Exception {
        File apk = new File(dir, "game.apk");
        Files.write(apk.toPath(), new byte[]{1});
        // Both entry points get the same file, and each one must open the installer.
        activity.RunDownloadApk(apk.getPath());
        activity.RunDownloadGame(apk.getPath());
        shadowOf(Looper.getMainLooper()).idle();
        // One started intent per call. getNextStartedActivity takes them in the order they were
        // started.
        for (int i = 0; i < 2; i++) {
            Intent install = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
            // The file under the external files directory is shared as a content URI of the
            // fileprovider authority, under the external_files path name, rather than as a file
            // path.
            assertEquals("content://com.obmelor.gmcs_sa.fileprovider/external_files/game.apk", install.getDataString());
            // The installer needs read access to the content URI.
            assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        }
    }
}
