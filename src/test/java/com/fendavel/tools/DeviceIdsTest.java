package com.fendavel.tools;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.provider.Settings;

import com.taldalia.module_oaid.AsyncTaskUtils;
import com.taldalia.sdk.EventHandler;
import com.taldalia.sdk.extension.plugin.ExtGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Await;

/**
 * Device ids after consent: ApplicationInformationUtils gives device data only once the privacy
 * agreement is given (event 991004); the OAID comes from MSA, reached by reflection, and is "" in a
 * build without it; the package's MSA certificate is fetched from the TaldaLia server at start.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    static {
        Await.server();
    }

    @Test
    public void deviceDataWaitsForConsentAndTheOaidIsEmptyWithoutMsa() {
        ExtGame.reset(ApplicationInformationUtils.getInstance(), "privacyAgreed", false);
        ExtGame game = ExtGame.start();
        try {
            Context context = game.activity;
            Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
            ApplicationInformationUtils utils = ApplicationInformationUtils.getInstance();
            assertEquals("协议未被同意", utils.getAndroidId(context));
            assertEquals("协议未被同意", utils.getDevStr(context));
            assertEquals(-1, utils.getScreenWidth(context));

            EventHandler.getInstance().onEvent(context, 991004, true, null, null);
            assertEquals("a1b2c3", utils.getAndroidId(context));
            assertEquals("com.obmelor.gmcs_sa", utils.getPackageName(context));
            assertEquals(context.getResources().getDisplayMetrics().widthPixels, utils.getScreenWidth(context));
            assertEquals("", utils.getOaid());
            // asked at the app's start, which may come before the server stand-in's in this JVM: ask again
            AsyncTaskUtils.firstGetCertificateContent(context.getPackageName(), context);
            Await.until(() -> context.getSharedPreferences("taldalia_oaid", Context.MODE_PRIVATE)
                    .getString("certificate", "").startsWith("-----BEGIN CERTIFICATE-----"));
        } finally {
            game.close();
        }
    }
}
