package com.example.sdklibrary.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.utils.ResourceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;

import testsupport.Await;

/**
 * The Apple button opens the web page on the init info's sign-in URL; once its redirect has
 * loaded, the sign-in status from the server logs the Apple account in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppleLoginWebTest {

    static {
        Await.server();
    }

    @After
    public void settle() {
        Await.settle();
    }

    /** Plays the web view's part: loads the page, follows its redirect, and tells the client. */
    private static void load(WebView webView) throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(webView).getLastLoadedUrl()).openConnection();
        assertEquals(200, page.getResponseCode());
        shadowOf(webView).getWebViewClient().onPageFinished(webView, page.getURL().toString());
    }

    @Test
    public void appleSignInPageLogsIn() throws Exception {
        SwitchBindFixture.init();
        AccountLogin login = Robolectric.buildActivity(AccountLogin.class, new Intent()).setup().get();
        login.findViewById(ResourceUtil.getId(login, "apple_login")).performClick();
        AppleLoginWebActivity web = Await.started(login, AppleLoginWebActivity.class);
        assertEquals(LeLanSDK.getInstance().getLeLanInitInfo().getLeLanAppleLoginUrl(), shadowOf(web.webView).getLastLoadedUrl());

        load(web.webView);
        Await.until(() -> SwitchBindFixture.results.stream().anyMatch(r -> r.startsWith("login:")));
        assertTrue(web.isFinishing());
        assertTrue(login.isFinishing());
    }
}
