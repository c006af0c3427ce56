/*
 * Tests ResponseParser.parseResponse and WebServerApi2. For each action constant, the test checks
 * that the bean class the parser returns matches the expected one. It also checks that data fields
 * reach the bean's getters. A non-zero reply code must keep code and message but drop data. When
 * no server reply arrives at all, verifyOrder must return a result with code 10001. The static
 * block starts StandInServer before any test runs.
 */
package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.example.sdklibrary.base.LeLanSDK;
import com.example.sdklibrary.bean.AccountRegisterData;
import com.example.sdklibrary.bean.Allbackinfo;
import com.example.sdklibrary.bean.AppleStatus;
import com.example.sdklibrary.bean.AuthenticationInfo;
import com.example.sdklibrary.bean.BindingAccount;
import com.example.sdklibrary.bean.Bindphone;
import com.example.sdklibrary.bean.CreateOrderBean;
import com.example.sdklibrary.bean.GoodIdsInfo;
import com.example.sdklibrary.bean.LeLanInitInfo;
import com.example.sdklibrary.bean.LoginData;
import com.example.sdklibrary.bean.RealName;
import com.example.sdklibrary.bean.RefreshToken;
import com.example.sdklibrary.bean.ResetPwdInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ResponseParserTest {

    static {
        // ApiConstants builds its URLs once, when it loads: on the stand-in, as in every test
        try {
            // Port 0 lets the system choose a free port, so the test never depends on a fixed one.
            StandInServer.start(0);
        } catch (Exception e) {
            // Wrapping the exception makes class initialization fail, so none of the tests in this
            // class run on a server that did not start.
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void eachActionsReplyGoesToItsBean() {
        // Insertion order fixes the order in which actions are checked. If two action constants
        // were equal, the later put would replace the earlier mapping, and that pair would be
        // checked only once.
        Map<String, Class<?>> beans = new LinkedHashMap<>();
        beans.put(ApiConstants.actionInit, LeLanInitInfo.class);
        for (String login : new String[]{ApiConstants.actionAccountLogout, ApiConstants.actionLogin1, ApiConstants.actionLogin2,
                ApiConstants.actionLogin3, ApiConstants.actionFacebookLogin, ApiConstants.actionBindingSyAccount,
                ApiConstants.actionGoogleAuth, ApiConstants.ACTION_OTHER_ACCOUNT_REGISTER}) {
            beans.put(login, LoginData.class);
        }
        beans.put(ApiConstants.actionAccountRegister, AccountRegisterData.class);
        beans.put(ApiConstants.actionGoogleLogin, AppleStatus.class);
        beans.put(ApiConstants.actionCreateOrder, CreateOrderBean.class);
        beans.put(ApiConstants.actionGetGoodIds, GoodIdsInfo.class);
        beans.put(ApiConstants.actionRealName, AuthenticationInfo.class);
        beans.put(ApiConstants.actionVnRealName, RealName.class);
        beans.put(ApiConstants.actionRefreshToken, RefreshToken.class);
        beans.put(ApiConstants.actionPhoneBinding, Bindphone.class);
        beans.put(ApiConstants.actionJudgeBindingEmail, BindingAccount.class);
        beans.put(ApiConstants.actionBindThirdAccount, BindingAccount.class);
        beans.put(ApiConstants.actionModifyPassword, ResetPwdInfo.class);
        beans.put(ApiConstants.actionModifyPasswordWithEmail, ResetPwdInfo.class);
        beans.put(ApiConstants.actionVerifyOrder, Allbackinfo.class);
        beans.put(ApiConstants.actionRequestAccount, Allbackinfo.class);
        for (Map.Entry<String, Class<?>> e : beans.entrySet()) {
            // Each action gets the same minimal reply with an empty data object. The action string
            // is the assertion message, so a failure names the action that went to the wrong bean.
            Object bean = ResponseParser.parseResponse(e.getKey(), "{\"code\":0,\"message\":\"ok\",\"data\":{}}");
            assertEquals(e.getKey(), e.getValue(), bean.getClass());
        }
        // Beyond the class, three actions get real data fields, to show that values are read into
        // the nested data objects.
        LoginData login = (LoginData) ResponseParser.parseResponse(ApiConstants.actionLogin1,
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"account_id\":\"42\",\"token\":\"t1\"}}");
        assertEquals("42", login.getData().getAccount_id());
        CreateOrderBean order = (CreateOrderBean) ResponseParser.parseResponse(ApiConstants.actionCreateOrder,
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"order_id\":\"A1\"}}");
        assertEquals("A1", order.getData().getOrder_id());
        Bindphone bound = (Bindphone) ResponseParser.parseResponse(ApiConstants.actionPhoneBinding,
                "{\"code\":0,\"message\":\"ok\",\"data\":{\"phone_number\":\"+8613812345678\"}}");
        assertEquals("+8613812345678", bound.getData().getPhone_number());
    }

    @Test
    public void aReplyCodeOtherThanZeroKeepsCodeAndMessageWithoutData() {
        // The reply includes data on purpose: even when data is present, code 1003 must leave
        // getData() null.
        LoginData login = (LoginData) ResponseParser.parseResponse(ApiConstants.actionLogin1,
                "{\"code\":1003,\"message\":\"token expired\",\"data\":{\"account_id\":\"42\"}}");
        assertEquals(1003, login.getCode());
        assertEquals("token expired", login.getMessage());
        assertNull(login.getData());
    }

    @Test
    public void noReplyGives10001() throws Exception {
        LeLanSDK.getInstance().mContext = Robolectric.buildActivity(Activity.class).setup().get();
        int closedPort;
        // Binding to port 0 on the loopback address and then closing the socket gives a port that
        // nothing is listening on afterwards.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closedPort = socket.getLocalPort();
        }
        // every connection goes through a proxy that is not there, so the server never answers
        ProxySelector system = ProxySelector.getDefault();
        ProxySelector.setDefault(ProxySelector.of(new InetSocketAddress("127.0.0.1", closedPort)));
        try {
            Map<String, String> params = new HashMap<>();
            params.put("order_id", "A1");
            // verifyOrder must return a result here; if it threw instead, the test would fail
            // before the code is compared.
            assertEquals(10001, WebServerApi2.verifyOrder(params).getCode());
        } finally {
            // Restored in finally, so later tests in the same JVM connect directly even if the
            // assertion failed.
            ProxySelector.setDefault(system);
        }
    }
}
