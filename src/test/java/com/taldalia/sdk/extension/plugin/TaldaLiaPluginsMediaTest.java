/*
 * Covers extended functions that go through another app or a system screen: gallery pick, camera,
 * media picker and APK install. setUp builds the game activity, installs HostApps on its
 * application, starts the SDK and waits for its init result. Each flow is then driven by
 * HostApps.answerNext, called with an action, a grant or cancel flag and, for pictures, a width
 * and a height. Those calls must follow the order in which the function makes its requests, for
 * example permission before picker. result polls every collected UnityPlayer message and returns
 * the text after the given prefix.
 */
package com.taldalia.sdk.extension.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.provider.Settings;

import com.obmelor.xianxia.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.device.HostApps;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class TaldaLiaPluginsMediaTest {
    private final List<String> messages = new CopyOnWriteArrayList<>();
    /**
     * Keeps every message the game gets, whatever method name it arrives under.
     */
    private final UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);
    private UnityMainActivity activity;

    @Before
    public void setUp() throws Exception {
        Await.server();
        UnityPlayer.addMessageListener(listener);
        activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        HostApps.install(activity.getApplication());
        activity.SdkCallFunc("UnityStart", "");
        result("onInitResult#1#");
    }

    @After
    public void tearDown() {
        Await.settle();
        UnityPlayer.removeMessageListener(listener);
    }

    /** The rest of the first message to the game that starts with prefix. */
    private String result(String prefix) {
        String[] found = new String[1];
        // result leaves the found message in the list, so a later call with the same prefix would
        // return the same message again.
        Await.until(() -> messages.stream().filter(m -> m.startsWith(prefix)).findFirst()
                .map(m -> found[0] = m.substring(prefix.length())).isPresent());
        return found[0];
    }

    private static void assertPicture(String path, int width, int height) {
        // Decoding the reported path proves that a real image file was written, with the width and
        // height given to answerNext.
        Bitmap picture = BitmapFactory.decodeFile(path);
        assertNotNull(path, picture);
        assertEquals(width, picture.getWidth());
        assertEquals(height, picture.getHeight());
    }

    @Test
    public void galleryAndCameraReportTheFileOfThePicture() throws Exception {
        activity.ExtendedFunctionInterface("1048#");
        // The permission request is answered first, then the pick, in the order the function asks.
        HostApps.answerNext(activity, PackageManager.ACTION_REQUEST_PERMISSIONS, true, 0, 0);
        HostApps.answerNext(activity, Intent.ACTION_PICK, true, 120, 90);
        assertPicture(result("onExtendedFunctionInterface#1048#true#"), 120, 90);

        activity.ExtendedFunctionInterface("1049#");
        HostApps.answerNext(activity, PackageManager.ACTION_REQUEST_PERMISSIONS, true, 0, 0);
        HostApps.answerNext(activity, MediaStore.ACTION_IMAGE_CAPTURE, true, 160, 120);
        assertPicture(result("onExtendedFunctionInterface#1049#true#"), 160, 120);
    }

    @Test
    public void cancelledGalleryPickIsReportedAsCancel() throws Exception {
        // Granting READ_MEDIA_IMAGES up front skips the permission request, so the only answer
        // needed is the cancelled pick.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES);
        activity.ExtendedFunctionInterface("1048#");
        HostApps.answerNext(activity, Intent.ACTION_PICK, false, 0, 0);
        assertEquals("Cancel by user", result("onExtendedFunctionInterface#1048#false#"));
    }

    @Test
    public void mediaFileIsPickedAfterThePermissionIsGranted() throws Exception {
        activity.ExtendedFunctionInterface("1059#{}");
        // Without a type the call fails at once, and its message names the missing field.
        assertTrue(result("onExtendedFunctionInterface#1059#false#").contains("type"));
        String request = "1059#{\"type\":\"image\",\"capture\":\"false\"}";
        activity.ExtendedFunctionInterface(request);
        HostApps.answerNext(activity, PackageManager.ACTION_REQUEST_PERMISSIONS, true, 0, 0);
        // the helper only asks for the permission: the game calls again once it is granted
        assertEquals("true", result("requestPermissionsResult#0#"));
        // The same request again, now with the permission granted, goes on to a chooser.
        activity.ExtendedFunctionInterface(request);
        HostApps.answerNext(activity, Intent.ACTION_CHOOSER, true, 100, 80);

        // On success the data is JSON with the media type and the path of the picked file.
        JSONObject media = new JSONObject(result("onExtendedFunctionInterface#1059#true#"));
        assertEquals("image", media.getString("type"));
        assertPicture(media.getString("path"), 100, 80);
    }

    @Test
    public void apkInstallResumesAfterUnknownSourcesAreAllowed() throws Exception {
        File apk = new File(activity.getExternalFilesDir(null), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        activity.ExtendedFunctionInterface("1043#" + apk.getPath());
        // The unknown-sources settings screen is answered with allowed, after which the install
        // page is opened.
        HostApps.answerNext(activity, Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, true, 0, 0);

        assertEquals("install page opened", result("onExtendedFunctionInterface#1043#true#"));
        // Other activities may have been started before the install; the loop skips ahead to the
        // first ACTION_VIEW intent.
        Intent install = shadowOf(activity).getNextStartedActivity();
        while (!Intent.ACTION_VIEW.equals(install.getAction())) {
            install = shadowOf(activity).getNextStartedActivity();
        }
        // The APK is offered as a content Uri of the app's file provider, not as a plain file
        // path, and the next line checks that read access is granted on it.
        assertEquals("content://com.obmelor.gmcs_sa.sdk.fileprovider/external_files/update.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
