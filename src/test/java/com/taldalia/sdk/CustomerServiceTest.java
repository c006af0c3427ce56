/*
 * Checks that extended function 1022 and userExtraMethodEntrance(1) open Sobot chats tied to the
 * signed-in account. The test builds UnityMainActivity, waits for a successful init message, logs
 * in a guest with a fresh device id through WebServerApi2, and hands the result to the SDK as
 * callback code 4. It then waits until the SDK's user id matches that account.
 * ZCSobotApi.openedChats is cleared only after this point, so indexes 0, 1 and 2 are the chats
 * opened by the three calls, in order.
 */
package com.taldalia.sdk;

import static org.junit.Assert.assertTrue;

import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.utils.GeneralUtils;
import com.obmelor.xianxia.UnityMainActivity;
import com.sobot.chat.ZCSobotApi;
import com.taldalia.sdk.platform.TaldaLiaPlatform;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import api.WebServerApi2;
import testsupport.Await;

/**
 * The game's extended function 1022 opens the Sobot chat with the game's fields, or the
 * conversation with the player's role, for the signed-in account; userExtraMethodEntrance(1) opens
 * the conversation too.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    static {
        // Runs once when the class loads, before the activity is built.
        Await.server();
    }

    @After
    public void settle() {
        Await.settle();
    }

    @Test
    public void gameOpensTheChatAndTheConversation() throws Exception {
        List<String> messages = new CopyOnWriteArrayList<>();
        // Only the message text is kept, and the object and method names are dropped.
        UnityPlayer.MessageListener listener = (object, method, message) -> messages.add(message);
        UnityPlayer.addMessageListener(listener);
        try {
            UnityMainActivity game = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
            game.SdkCallFunc("UnityStart", "");
            Await.until(() -> messages.stream().anyMatch(m -> m.startsWith("onInitResult#1")));
            HashMap<String, String> device = new HashMap<>();
            // Random, so each run logs in with a device id not used before.
            device.put("device_id", "device-" + UUID.randomUUID());
            LoginData guest = WebServerApi2.deviceLogin(device);
            // Code 4 is the same login result code that loginsucceed reports to the game.
            GeneralUtils.sendMessageToCallback(4, guest);
            String uid = guest.getData().getAccount_id();
            // The 1022 calls must run only after the SDK holds this account as its user id, since
            // the chats are checked for that id.
            Await.until(() -> uid.equals(TaldaLiaSDK.getInstance().getSDKUserID()));
            ZCSobotApi.openedChats.clear();

            // With customerServiceType ZCChat, the account appears as partnerid. The call below
            // passes role fields instead, and the account appears as uid.
            game.ExtendedFunctionInterface("1022#{\"customerServiceType\":\"ZCChat\",\"vip\":\"3\"}");
            game.ExtendedFunctionInterface("1022#{\"roleName\":\"Hero\",\"roleLevel\":\"10\",\"serverId\":\"s1\"}");
            Await.until(() -> ZCSobotApi.openedChats.size() == 2);
            String chat = ZCSobotApi.openedChats.get(0).toString();
            assertTrue(chat, chat.contains("partnerid=" + uid) && chat.contains("vip=3") && chat.contains("customerServiceType=ZCChat"));
            String conversation = ZCSobotApi.openedChats.get(1).toString();
            assertTrue(conversation, conversation.contains("uid=" + uid) && conversation.contains("roleName=Hero")
                    && conversation.contains("roleLevel=10") && conversation.contains("serverId=s1"));
            // the SDK's own entry (1: customer service) opens the player's conversation
            TaldaLiaPlatform.getInstance().userExtraMethodEntrance(1);
            Await.until(() -> ZCSobotApi.openedChats.size() == 3);
            assertTrue(ZCSobotApi.openedChats.get(2).toString().contains("uid=" + uid));
        } finally {
            // Removed in finally, so a failed assert does not leave the listener registered.
            UnityPlayer.removeMessageListener(listener);
        }
    }
}
