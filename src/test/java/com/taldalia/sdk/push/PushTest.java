/*
 * Starts the game through ExtGame, with or without a launch intent, sends push extension codes
 * through game.ext, and checks both the answer strings and what the FirebaseMessaging and Adjust
 * classes recorded. Each test closes its game in a finally block, so a failing assertion does not
 * leave it open for the next test.
 */
package com.taldalia.sdk.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.adjust.sdk.Adjust;
import com.google.firebase.messaging.FirebaseMessaging;
import com.taldalia.sdk.extension.plugin.ExtGame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import testsupport.Await;

/**
 * Push: the data of the notification that opened the game, tags as FCM topics, and the
 * registration token handed to Adjust.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    static {
        Await.server();
    }

    private static final String RESULT = "onExtendedFunctionInterface#";

    @Test
    public void notificationDataAndTagsReachTheGame() {
        // a tapped notification opens the game with its data as the launch intent's extras
        ExtGame game = ExtGame.start(new Intent().putExtra("google.message_id", "m1").putExtra("gift", "g1"));
        try {
            // The expected data holds only gift: the google.message_id extra from the same intent
            // is not passed on to the game.
            assertEquals(RESULT + "7002#true#{\"gift\":\"g1\"}", game.ext("7002"));
            assertEquals(RESULT + "7001#true#", game.ext("7001#vip"));
            assertEquals(RESULT + "7003#true#", game.ext("7003#[\"a\",\"b\"]"));
            String tags = game.ext("7004");
            // Tags from 7001 and 7003 add up, so 7004 must list vip, a and b; only membership is
            // checked, not order.
            assertTrue(tags, tags.startsWith(RESULT + "7004#true#[") && tags.contains("\"vip\"")
                    && tags.contains("\"a\"") && tags.contains("\"b\""));
            assertTrue(FirebaseMessaging.topics.containsAll(Arrays.asList("vip", "a", "b")));
            assertEquals(RESULT + "1008#true#{\"provider\":\"fcm\"}", game.ext("1008"));
        } finally {
            game.close();
        }
    }

    @Test
    public void theFirstTokenGoesToAdjust() {
        // Cleared first, so a token left by an earlier test cannot satisfy the wait below.
        Adjust.pushToken = null;
        ExtGame game = ExtGame.start();
        try {
            // Await.until idles the main looper between checks and fails after about ten seconds
            // without the token.
            Await.until(() -> "local-fcm-token".equals(Adjust.pushToken));
        } finally {
            game.close();
        }
    }
}
