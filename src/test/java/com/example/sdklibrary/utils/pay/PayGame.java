package com.example.sdklibrary.utils.pay;

import com.example.sdklibrary.bean.LeLanPayParams;
import com.example.sdklibrary.ui.activity.AccountLogin;
import com.example.sdklibrary.ui.activity.UserTermsActivity;
import com.example.sdklibrary.utils.ResourceUtil;
import com.obmelor.xianxia.UnityMainActivity;
import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;

import testsupport.Await;

/**
 * The game of the pay tests: UnityMainActivity started, the SDK inited on the server stand-in and a
 * new guest logged in from the login view; what the SDK sends the game (OnSdkCallfunc) is kept.
 */
public final class PayGame {

    static {
        Await.server();
    }

    public final List<String> messages = new CopyOnWriteArrayList<>();
    private final UnityPlayer.MessageListener listener = (object, method, message) -> {
        if (method.equals("OnSdkCallfunc")) {
            messages.add(message);
        }
    };
    public final UnityMainActivity activity;

    public PayGame() {
        UnityPlayer.addMessageListener(listener);
        activity = Robolectric.buildActivity(UnityMainActivity.class).setup().get();
        activity.SdkCallFunc("UnityStart", "");
        message("onInitResult#1#");
        activity.setSdkInit("1");
        activity.showLoginView();
        UserTermsActivity terms = Await.started(activity, UserTermsActivity.class);
        terms.findViewById(ResourceUtil.getId(terms, "bt_agree_terms")).performClick();
        AccountLogin login = Await.started(terms, AccountLogin.class);
        login.findViewById(ResourceUtil.getId(login, "quick_start")).performClick();
        message("onLoginResult#4#");
    }

    /** Waits for the first message of the game with this prefix and returns it. */
    public String message(String prefix) {
        Await.until(() -> messages.stream().anyMatch(m -> m.startsWith(prefix)));
        return messages.stream().filter(m -> m.startsWith(prefix)).findFirst().get();
    }

    public void close() {
        Await.settle();
        UnityPlayer.removeMessageListener(listener);
    }

    /** The game's ShowChargeView argument for one of its products, every field set. */
    public static String charge(String productId, int cents) {
        return "{\"productId\":\"" + productId + "\",\"productName\":\"" + productId + " gold\",\"productDesc\":\""
                + productId + " gold\",\"price\":" + cents + ",\"coinNum\":" + productId + ",\"serverId\":\"1\","
                + "\"serverName\":\"S1\",\"roleId\":\"r1\",\"roleName\":\"Hero\",\"roleLevel\":10,\"vip\":1,\"currency\":\"USD\"}";
    }

    /** What LeLanSDKTransfer hands LeLanSDK.pay for a product of the store. */
    public static LeLanPayParams lelanParams(String productId, String price) {
        LeLanPayParams params = new LeLanPayParams();
        params.setProductId(productId);
        params.setProductName(productId + " pack");
        params.setProductDesc(productId + " pack");
        params.setPrice(price);
        params.setServerId("1");
        params.setServerName("S1");
        params.setRoleId("r1");
        params.setRoleName("Hero");
        params.setRoleLevel(10);
        params.setPayNotifyUrl("");
        params.setExtension("");
        params.setCurrency("USD");
        params.setVip("1");
        params.setReduce("0");
        params.setRatio(10);
        params.setBuyNum(1);
        return params;
    }
}
