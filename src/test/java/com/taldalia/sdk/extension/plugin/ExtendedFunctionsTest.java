/*
 * Plays each extended function the way the game does, on a fresh ExtGame per test. Each test
 * checks either the reply string for a code or a side effect: a dialog, a toast, a started intent,
 * a shared file or a stored preference. game.ext and game.next wait for the first message with the
 * code's prefix and remove it. So a test that fires several calls can read their replies in its
 * own order, and can also assert that no reply arrived. Started activities are taken from
 * Robolectric's queue of intents the game activity started. Where a test needs a first-time path,
 * static singleton state is put back with ExtGame.reset.
 */
package com.taldalia.sdk.extension.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.MultiLanguageUtil;
import com.example.sdklibrary.utils.SharedPreferencesUtils;
import com.example.sdklibrary.utils.login.FaceBookShare;
import com.facebook.AccessToken;
import com.facebook.FacebookActivity;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.play.core.review.ReviewManager;
import com.taldalia.sdk.extension.plugin.data.MidData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Base64;


import standin.device.HostApps;
import testsupport.Await;

/**
 * The extended functions as the game calls them: ExtendedFunctionInterface("code#data") on
 * the game activity, the result arriving as OnSdkCallfunc("onExtendedFunctionInterface#code#ok#data").
 */
@RunWith(RobolectricTestRunner.class)
public class ExtendedFunctionsTest {
    static {
        // Runs once when the class loads, before setUp builds the first game.
        Await.server();
    }

    /**
     * Every reply begins with this prefix, followed by code#ok#data.
     */
    private static final String RESULT = "onExtendedFunctionInterface#";
    private ExtGame game;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own game; ExtGame.start returns only after the init result has
        // arrived.
        game = ExtGame.start();
        // this test's device: the shares' FileProvider finds this test's cache folder
        HostApps.install(game.activity.getApplication());
    }

    @After
    public void tearDown() {
        game.close();
    }

    /**
     * Waits until the activity has started something and returns that intent.
     * getNextStartedActivity removes the intent from the shadow's queue, so two calls return two
     * different starts.
     */
    private Intent started() {
        Intent[] intent = new Intent[1];
        // The assignment inside the condition keeps the intent the poll found, because reading the
        // queue also removes the entry.
        Await.until(() -> (intent[0] = shadowOf(game.activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    @Test
    public void mockResultsFromTheAssetAnswerOrOfferAChoice() {
        // Code 2001 is answered from the mock asset with a fixed reward once its roleId check
        // passes.
        assertEquals(RESULT + "2001#true#{\"reward\":\"gift_2001\"}", game.ext("2001#{\"roleId\":\"r1\",\"level\":3}"));
        // 2002 has no direct reply: it shows a chooser dialog, and its answer arrives only after a
        // row is clicked.
        game.activity.ExtendedFunctionInterface("2002#{}");
        Dialog chooser = Await.newDialog(null);
        ListView rows = find(chooser.getWindow().getDecorView(), ListView.class);
        // Clicking list position 1 gives the false "already claimed" reply checked next, and it
        // closes the dialog.
        rows.performItemClick(null, 1, 1);
        assertEquals(RESULT + "2002#false#already claimed", game.next(RESULT + "2002#"));
        assertFalse(chooser.isShowing());
    }

    @Test
    public void qqGroupComesFromTheServer() {
        assertEquals(RESULT + "1006#true#{\"key\":\"k1\",\"group_number\":\"100000\"}", game.ext("1006#k1"));
        // 1007 sends no reply message to wait for; on this device it only shows the toast checked
        // below.
        game.activity.ExtendedFunctionInterface("1007#k1");
        assertEquals("QQ未安装或当前版本不支持", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void packageInfoLeavesOutVersionAndContent() {
        // The cached privacy data is cleared so that 1009 must fetch it. The last assert then
        // finds the fetched data holding a version.
        MidData.setPrivacyData("");
        // The expected links are built from the base URL given to this run, so the test follows
        // whichever server the run points at.
        String base = System.getProperty("lelan.baseUrl");
        // The reply carries only the two page links. The version and the content stay out of it
        // and end up in MidData.
        assertEquals(RESULT + "1009#true#{\"user_agreement\":\"" + base + "pages/user_agreement.html\",\"privacy_agreement\":\""
                + base + "pages/privacy_policy.html\"}", game.ext("1009"));
        assertTrue(MidData.getPrivacyData().contains("\"version\""));
    }

    @Test
    public void resourceSwitch() {
        // A true reply with empty data.
        assertEquals(RESULT + "1051#true#", game.ext("1051"));
    }

    @Test
    public void crashMonitorAbsentIsSkipped() {
        // xcrash is not in this build: the code finds no class and goes on
        game.activity.ExtendedFunctionInterface("9000#{\"appId\":\"a\"}");
        // 9001 and 9002 still answer true even though 9000 found no crash library to start.
        assertEquals(RESULT + "9001#true#", game.ext("9001#{\"name\":\"n\",\"reason\":\"r\",\"stack\":\"s\"}"));
        assertEquals(RESULT + "9002#true#", game.ext("9002#{\"k\":\"v\"}"));
        // 9000 itself sends no reply, which this checks over all collected messages.
        assertFalse(game.messages().stream().anyMatch(m -> m.startsWith(RESULT + "9000#")));
    }

    @Test
    public void deviceScore() {
        // Although tier 5 is sent, the reply reports tier 3, with every score at 60.
        assertEquals(RESULT + "1019#true#{\"score\":60,\"cpu_score\":60,\"gpu_score\":60,\"tier\":3}", game.ext("1019#{\"tier\":\"5\"}"));
    }

    @Test
    public void adCodeIdStored() {
        // With nothing stored, 1141040 answers false. Once ad_code_id is saved in the preferences,
        // it answers true.
        assertEquals(RESULT + "1141040#false#", game.ext("1141040"));
        SharedPreferencesUtils.setParam(game.activity, "ad_code_id", "c1");
        assertEquals(RESULT + "1141040#true#", game.ext("1141040"));
    }

    @Test
    public void rateTheAppThenTheStorePage() {
        // launchCount is static and keeps growing across tests, so the wait compares against the
        // value read here, not zero.
        int reviews = ReviewManager.launchCount;
        game.activity.ExtendedFunctionInterface("3001");
        Await.until(() -> ReviewManager.launchCount == reviews + 1);
        // Draining the main looper lets the review flow finish. The next line then proves it
        // started no activity.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(game.activity).getNextStartedActivity());
        // 1021 takes a store's package name and opens that store's page for this app's package.
        game.activity.ExtendedFunctionInterface("1021#com.android.vending");
        Intent store = started();
        assertEquals("market://details?id=com.obmelor.gmcs_sa", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());
    }

    @Test
    public void shareOpensTheShareSheetWithTheTextsAndTheImage() throws Exception {
        // Title becomes the share subject, and the text is content and sourceUrl joined by a
        // newline.
        assertEquals(RESULT + "8001#true#", game.ext("8001#{\"title\":\"t\",\"content\":\"c\",\"sourceUrl\":\"https://game.example/s\"}"));
        Intent sheet = started();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        Intent send = sheet.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("t", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("c\nhttps://game.example/s", send.getStringExtra(Intent.EXTRA_TEXT));

        byte[] image = {1, 2, 3};
        // The image bytes travel base64-encoded inside the JSON. The shared stream must read back
        // the same three bytes.
        assertEquals(RESULT + "8001#true#", game.ext("8001#{\"content\":\"look\",\"imageByte\":\"" + Base64.getEncoder().encodeToString(image) + "\"}"));
        send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        // EXTRA_STREAM holds a content Uri, which the content resolver opens to read the shared
        // bytes back.
        try (InputStream in = game.activity.getContentResolver().openInputStream(send.getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(image, in.readAllBytes());
        }
        assertEquals(RESULT + "8002#false#", game.ext("8002"));
    }

    @Test
    public void gameImageGoesToTheShareSheet() throws Exception {
        byte[] image = {4, 5, 6};
        // shareImage is the game's direct call with raw bytes; it answers with the same 8001 reply
        // as the JSON form.
        game.activity.shareImage(image);
        assertEquals(RESULT + "8001#true#", game.next(RESULT + "8001#"));
        try (InputStream in = game.activity.getContentResolver().openInputStream(
                started().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM))) {
            assertArrayEquals(image, in.readAllBytes());
        }
    }

    @Test
    public void facebookShareSignsInThenShares() throws Exception {
        // FaceBookShare keeps a static instance and the access token is static too. Clearing both
        // forces the sign-in step before the share.
        ExtGame.reset(FaceBookShare.class, "faceBookShare", null);
        AccessToken.setCurrentAccessToken(null);
        int shared = ShareDialog.shared.size();
        // A real 2x2 PNG in the cache folder is the file that 4002 is given to share.
        File png = new File(game.activity.getCacheDir(), "share.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        game.activity.ExtendedFunctionInterface("4002#" + png.getPath());
        for (int i = 0; i < 2; i++) {   // sign-in, then the share dialog: the Facebook screen answers the game
            ShadowActivity.IntentForResult[] next = new ShadowActivity.IntentForResult[1];
            Await.until(() -> (next[0] = shadowOf(game.activity).getNextStartedActivityForResult()) != null);
            // Building the Facebook activity from the recorded intent lets it produce a result,
            // which is then delivered back to the game activity.
            FacebookActivity facebook = Robolectric.buildActivity(FacebookActivity.class, next[0].intent).setup().get();
            shadowOf(game.activity).receiveResult(next[0].intent, shadowOf(facebook).getResultCode(), shadowOf(facebook).getResultIntent());
        }
        assertEquals(RESULT + "4002#true#onSuccess", game.next(RESULT + "4002#"));
        // shared is the list size before the call, so it indexes the content this share added.
        assertTrue(ShareDialog.shared.get(shared) instanceof SharePhotoContent);
    }

    @Test
    public void facebookCommunityOpensTheGroup() {
        // 4005 opens the configured group page as an ACTION_VIEW intent.
        game.activity.ExtendedFunctionInterface("4005");
        Intent group = started();
        assertEquals(Intent.ACTION_VIEW, group.getAction());
        assertEquals("https://www.facebook.com/groups/example-group/", group.getDataString());
    }

    @Test
    public void whatsAppGetsTheMessageWithTheAccount() {
        // Signs in first, so the sent message can carry this account's id.
        LoginData login = game.login();
        game.activity.ExtendedFunctionInterface("1058#{\"text\":\"hi\"}");
        Intent send = started();
        assertEquals("com.whatsapp", send.getPackage());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The sent text is JSON holding the game's fields plus the signed-in account_id.
        assertTrue(text, text.contains("\"text\":\"hi\"") && text.contains("\"account_id\":\"" + login.getData().getAccount_id() + "\""));
    }

    @Test
    public void sdkLanguageIsSetAndTheSystemOneRead() {
        // 1028 reports the system language, so it still says en after 1031 sets the SDK language
        // to ko.
        assertEquals(RESULT + "1028#true#en", game.ext("1028"));
        game.activity.ExtendedFunctionInterface("1031#ko");
        assertEquals("ko", MultiLanguageUtil.getInstance().getLanguage());
        assertEquals(RESULT + "1028#true#en", game.ext("1028"));
    }

    @Test
    public void translateText() {
        // the server stand-in has no translation service: the text comes back as sent
        assertEquals(RESULT + "3009#true#{\"text\":\"hola\",\"language\":\"en\",\"result\":\"hola\"}",
                game.ext("3009#{\"text\":\"hola\",\"language\":\"en\"}"));
    }

    @Test
    public void clipboardWriteThenRead() {
        // 1053 reads back what 1052 put on the clipboard.
        assertEquals(RESULT + "1052#true#code-123", game.ext("1052#code-123"));
        assertEquals(RESULT + "1053#true#code-123", game.ext("1053"));
    }

    @Test
    public void malformedArgumentsGetTheCodesAnswer() {
        // a mock whose check_json fails answers nothing but a toast
        game.activity.ExtendedFunctionInterface("2001#{\"level\":3}");
        // The toast names the missing roleId.
        assertTrue(ShadowToast.getTextOfLatestToast().contains("缺失参数：roleId"));
        // Only the code and the false flag are compared; the data after them is not checked.
        assertEquals(RESULT + "7003#false#", game.ext("7003#a,b").substring(0, (RESULT + "7003#false#").length()));
        // Bad JSON sent to 9001 is answered under code 9002 with "catch error".
        game.activity.ExtendedFunctionInterface("9001#not json");
        assertEquals(RESULT + "9002#false#catch error", game.next(RESULT + "9002#"));
        // no tier: the default tier (3) is asked
        assertTrue(game.ext("1019#not json").endsWith("\"tier\":2}"));
        // The failed 2001 check sent no reply at all, only the toast above.
        assertFalse(game.messages().stream().anyMatch(m -> m.startsWith(RESULT + "2001#")));
    }

    @Test
    public void serverRefusalsReachTheGame() {
        // The property is set for this one call and cleared in finally, so later tests see the
        // switch on again.
        System.setProperty("standin.resourceSwitch", "off");
        try {
            assertEquals(RESULT + "1051#false#", game.ext("1051"));
        } finally {
            System.clearProperty("standin.resourceSwitch");
        }
    }

    /**
     * Depth-first search of a view tree for the first view of the given type. It returns the root
     * itself if the root matches, and null if nothing does.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
