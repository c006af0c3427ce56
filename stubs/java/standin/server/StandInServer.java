// Stand-in for the servers the SDK talks to, so that runs and tests need no outside host:
// the LeLan account and payment server (api/WebServerApi2: baseUrl + "sdk/<action>"), the TaldaLia server
// (config/getProductIds, login and order verification, monitor reports, TaldaLiaExtraPlugin's calls) and the
// ad server (com.taldalia.ad's role and play-time reports, MAXSDK's rewarded-ad callback); also the game's web
// portal (help and agreement pages), whose hosts the start's console sends here under pages/<host>/.
// JDK HttpServer bound to 127.0.0.1; all state lives in memory; verification codes are printed, not sent.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public final class StandInServer {

    private static final String DEFAULT_SECRET = "YOUR_APP_SECRET";          // LeLanConfig.app_secret
    private static final String DEFAULT_APP_KEY = "YOUR_TALDALIA_APP_KEY";  // TaldaLiaSDK.getAppKey()
    private static final Set<String> LELAN_ACTIONS = new HashSet<>(Arrays.asList(("init account_logout login1 login2"
            + " login3 device_login account_register google_auth facebook_login other_account_register google_login"
            + " refresh_token verify_token verify_token_request get_verify_code special_get_verify_code"
            + " get_verify_code_with_email judge_binding judge_binding_email bind_third_account binding_sy_account"
            + " phone_binding real_name vn_real_name_request vn_real_name modify_password modify_password_with_email"
            + " request_account create_order verify_order check_order check_pay_state get_good_ids get_mol_url"
            + " get_paypal_url get_payer_max_url return_mycard_pay_result google_translation appointment_submit"
            + " appointment_notify captcha").split(" ")));
    private static final List<String> TALDALIA_PATHS = Arrays.asList("config/getProductIds", "user/verifyAccount",
            "pay/getOrderID", "monitor/report", "extra/packageInfo", "extra/qqGroup", "extra/resourceSwitch",
            "extra/deviceScore", "extra/payReport", "user/activate", "oaid/getCertificate", "device/getDevStr");
    // Fields a client always signs, even when their value is null or empty and so never reaches the wire.
    private static final String INIT_KEYS = "project_id app_id dev_str sdk_ver language ts";
    private static final String ORDER_KEYS = INIT_KEYS + " channel_id ip app_type imei android_id gps_adid referrer"
            + " user_agent os_ver model network manufacturer";
    private static final String COMMON_KEYS = ORDER_KEYS + " ad_channel_id click_date install_date uid mac os_type"
            + " device_type network_type mcc mnc os_language game_ver";
    private static final String TALDALIA_KEYS = "appID channelID sdkVersionCode";
    private static final String AD_KEYS = "account_id account_name role_id role_name role_level server_id server_name"
            + " role_vip_level ts ad_channel_id ip app_type uid mac imei android_id gps_adid network user_agent os_ver"
            + " model manufacturer device_type network_type mcc mnc dev_str sdk_ver game_ver language channel_id"
            + " project_id app_id ad_extention";
    // Store product ids with their prices, and the TaldaLia map from the game's product id to them.
    private static final Map<String, Object> GOODS = map("gold_60", 0.99, "gold_300", 4.99, "gold_980", 14.99);
    private static final Map<String, Object> PRODUCT_IDS = map("60", "gold_60", "300", "gold_300", "980", "gold_980");

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static HttpServer server;
    private static String base;

    private static final class Account {
        // phone: bound through phone_binding; mobile: the phone it registered or signs in with by SMS
        String id, userType, name = "", password = "", nickname = "", phone = "", mobile = "", email = "", tick = "", ts = "";
        int failedLogins;
        boolean real, verifiedByTaldaLia;
        final Set<String> bound = new TreeSet<>(); // bound third-party user types: 4, 5, 6, 8, 9, 10
    }

    private static final class Order {
        String id, accountId, productId, productName, amount, exdata, state = "created";
        boolean reported;
    }

    private static final Map<String, Account> accounts = new HashMap<>();
    // "name:<name>", "phone:<number>", "device:<id>", "<user_type>:<oauth_id>" (email: "10:<email>") -> account id
    private static final Map<String, String> bindings = new HashMap<>();
    private static final Map<String, String[]> tokens = new HashMap<>(); // token -> {account id, expiry ms}
    private static final Map<String, String[]> codes = new LinkedHashMap<>(); // "<sms_type>:<to>" -> {code, expiry ms}
    private static final Map<String, Order> orders = new HashMap<>(); // LeLan orders
    private static final Map<String, Order> taldaliaOrders = new HashMap<>();
    private static final Map<String, String> purchaseTokens = new HashMap<>(); // Google purchase token -> order id
    private static final Map<String, String> preRegistrations = new HashMap<>(); // purchase token -> pending / granted
    private static final Map<String, Integer> registrations = new HashMap<>(); // dev_str -> accounts registered
    private static final Map<String, String> captchas = new LinkedHashMap<>(); // dev_str -> the code last drawn
    private static final Set<String> appleStates = new HashSet<>();
    private static final Set<String> rewards = new HashSet<>();
    private static final List<String> reports = new ArrayList<>();
    private static int nextAccount = 100001, nextOrder = 1;

    /** Thrown by a LeLan handler to answer with an error code. */
    private static final class Refuse extends RuntimeException {
        final String reply;

        Refuse(int code, String message) {
            super(message, null, false, false);
            reply = reply(code, message, null);
        }
    }

    /**
     * Starts the stand-in once per JVM (port 0 = the standin.port setting, else a free port), points the settings the app reads at it
     * (lelan.baseUrl, taldalia.serverUrl, taldalia.adHost, taldalia.maxCallbackUrl) and returns its base URL.
     */
    public static synchronized String start(int port) throws IOException {
        if (server == null) {
            port = port == 0 ? Integer.getInteger("standin.port", 0) : port;
            server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            server.createContext("/", StandInServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "stand-in server");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            System.setProperty("lelan.baseUrl", base);
            System.setProperty("taldalia.serverUrl", base + "taldalia");
            System.setProperty("taldalia.adHost", base.substring(0, base.length() - 1));
            System.setProperty("taldalia.maxCallbackUrl", base.substring(0, base.length() - 1));
            log("listening on " + base);
        }
        return base;
    }

    public static void main(String[] args) throws Exception {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
        Thread.currentThread().join();
    }

    /** The reports received so far ("<path> <fields>"), oldest first. */
    public static synchronized List<String> reports() {
        return new ArrayList<>(reports);
    }

    /** The last verification code sent to a phone number or email address, or null. */
    public static synchronized String sentCode(String to) {
        String code = null;
        for (Map.Entry<String, String[]> e : codes.entrySet()) {
            if (e.getKey().endsWith(":" + to)) {
                code = e.getValue()[0];
            }
        }
        return code;
    }

    /** The captcha code last drawn (for any device) and not yet tried, or null. */
    public static synchronized String captcha() {
        String code = null;
        for (String c : captchas.values()) {
            code = c;
        }
        return code;
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/");
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String reply;
        synchronized (StandInServer.class) {
            try {
                reply = route(path, p);
            } catch (Refuse r) {
                reply = r.reply;
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = "error:" + e;
            }
        }
        log(ex.getRequestMethod() + " " + path + " -> " + (reply == null ? "404" : reply));
        int status = reply == null ? 404 : reply.startsWith("error:") ? 500 : 200;
        if (reply != null && reply.startsWith("redirect:")) {
            ex.getResponseHeaders().set("Location", reply.substring(9));
            status = 302;
            reply = "";
        }
        byte[] out = (reply == null ? "not found" : reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", (reply != null && reply.startsWith("{")
                ? "application/json" : "text/html") + "; charset=utf-8");
        ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static String route(String path, Map<String, String> p) {
        if (path.startsWith("/sdk/web_pay")) {
            return html("Web pay for account " + byToken(p.get("token")).id);
        } else if (path.startsWith("/sdk/") && LELAN_ACTIONS.contains(path.substring(5))) {
            return lelanSigned(path.substring(5), p) ? lelan(path.substring(5), p) : reply(1001, "sign error", null);
        } else if (path.startsWith("/taldalia/") && TALDALIA_PATHS.contains(path.substring(10))) {
            return taldaliaSigned(p) ? taldalia(path.substring(10), p) : treply(99, "sign error", null);
        } else if (path.matches("/ad/role/(login|create|up|duration)")) {
            return ad(path.substring(4), p);
        } else if (path.endsWith("/ad-rewarded-callback")) {
            return maxReward(p);
        } else if (path.equals("/pay/page")) {
            Order o = orders.get(p.getOrDefault("order_id", ""));
            if (o == null) {
                return html("Order not found");
            }
            // Loading the page is enough to pay the order and nothing is charged, whereas a
            // PayPal, MOL or PayerMax checkout needs the payer to complete the payment first.
            pay(o);
            return html("Order " + o.id + " paid");
        } else if (path.equals("/apple/authorize") && !p.getOrDefault("state", "").isEmpty()) {
            appleStates.add(p.get("state"));
            String redirect = p.getOrDefault("redirectURI", "");
            return "redirect:" + (redirect.startsWith(base) ? redirect : base + "apple/done");
        } else if (path.equals("/apple/done") || path.startsWith("/pages/")) {
            return html("Stand-in page " + path.substring(path.indexOf('/', 1) + 1).replaceAll("[^\\w./-]", ""));
        }
        return null;
    }

    // ---- the LeLan account and payment server: replies {"code", "message", "data"} ----

    private static String lelan(String action, Map<String, String> p) {
        switch (action) {
            case "init":
                return ok(initInfo(p.getOrDefault("dev_str", "")));
            case "account_logout": {    // password login (login type 0)
                Account a = findByName(need(p, "name"));
                boolean solved = solved(p);
                refuseIf(a != null && a.failedLogins >= 3 && !solved, 2605, "captcha required");
                if (a == null || a.password.isEmpty() || !a.password.equals(p.get("password"))) {
                    if (a != null) {
                        a.failedLogins++;
                    }
                    throw new Refuse(1101, "wrong account or password");
                }
                a.failedLogins = 0;
                return login(a, false);
            }
            case "login1": {            // SMS code login: the first login registers the phone
                String phone = need(p, "phone_number");
                useCode("phone_reg_login", phone, p.get("code"));
                Account a = bound("phone:" + phone);
                boolean created = a == null;
                if (created) {
                    a = newAccount("2", "");
                    a.mobile = phone;
                    bind(a, "phone:" + phone);
                }
                return login(a, created);
            }
            case "login2": {            // register with phone, code and password
                String phone = need(p, "phone_number");
                refuseIf(bound("phone:" + phone) != null, 1202, "phone number already registered");
                String password = password(p.get("password"));
                useCode("phone_reg_login", phone, p.get("code"));
                Account a = newAccount("2", "");
                a.mobile = phone;
                a.password = password;
                bind(a, "phone:" + phone);
                return login(a, true);
            }
            case "login3":              // saved-token login
                return login(byToken(p.get("token")), false);
            case "device_login": {
                String device = need(p, "device_id");
                Account a = bound("device:" + device);
                boolean created = a == null;
                if (created) {
                    a = newAccount(p.getOrDefault("user_type", "1"), "");
                    bind(a, "device:" + device);
                }
                return login(a, created);
            }
            case "account_register": {
                String name = need(p, "name"), password = password(p.get("password"));
                String device = p.getOrDefault("dev_str", "");
                boolean solved = solved(p);
                refuseIf(registrations.getOrDefault(device, 0) >= 10 && !solved,
                        2605, "captcha required");
                refuseIf(findByName(name) != null, 1122, "account name taken");
                Account a = newAccount(p.getOrDefault("user_type", "1"), "");
                a.name = name;
                a.password = password;
                bind(a, "name:" + name);
                registrations.merge(device, 1, Integer::sum);
                return ok(null);
            }
            case "google_auth":
                return thirdParty("5", p);
            case "facebook_login":
                return thirdParty("4", p);
            case "other_account_register":
                return thirdParty(need(p, "user_type"), p);
            case "google_login":        // Apple web sign-in status, looked up by state (the device's dev_str)
                refuseIf(!appleStates.contains(need(p, "state")), 1701, "apple sign-in not finished");
                // Every finished sign-in gets this one Apple identity, so all devices share a
                // single Apple account here, whereas Sign in with Apple gives each Apple ID its
                // own identifier.
                return ok(map("user_type", "6", "oauth_id", "apple.local.user", "nickname", "Apple User"));
            case "refresh_token": {
                String[] t = tokens.remove(p.getOrDefault("token", ""));
                refuseIf(t == null || System.currentTimeMillis() > Long.parseLong(t[1]) + 30L * 86400000L,
                        1006, "token invalid");
                return ok(map("token", newToken(accounts.get(t[0]))));
            }
            case "verify_token":
            case "verify_token_request":
                byToken(p.get("token"));
                return ok(null);
            case "get_verify_code":
            case "special_get_verify_code":
                return sendCode(need(p, "sms_type"), need(p, "phone_number"));
            case "get_verify_code_with_email":
                return sendCode(need(p, "sms_type"), need(p, "email"));
            case "judge_binding":
                return ok(new ArrayList<>(byToken(p.get("token")).bound));
            case "judge_binding_email": {
                Account a = findByName(need(p, "name"));
                refuseIf(a == null, 1102, "account not found");
                refuseIf(a.email.isEmpty(), 1203, "no email bound to this account");
                return ok(map("email", a.email));
            }
            case "bind_third_account": {
                Account a = byToken(p.get("token"));
                String type = need(p, "user_type"), oauth = need(p, "oauth_id");
                Account other = bound(type + ":" + oauth);
                refuseIf(other != null && other != a, 1123, "already bound to another account");
                if ("10".equals(type)) {
                    String password = password(p.get("password"));
                    useCode("email_bind_auth", oauth, p.get("code"));
                    bindings.remove("10:" + a.email);
                    a.email = oauth;
                    a.password = password;
                }
                bind(a, type + ":" + oauth);
                a.bound.add(type);
                if (a.nickname.isEmpty()) {
                    a.nickname = p.getOrDefault("nickname", "");
                }
                return ok(map("email", a.email));
            }
            case "binding_sy_account": {    // give a guest or third-party account a name and password
                Account a = byToken(p.get("token"));
                String name = need(p, "name"), password = password(p.get("password"));
                refuseIf(!a.name.isEmpty(), 1124, "account already has a name");
                refuseIf(findByName(name) != null, 1122, "account name taken");
                a.name = name;
                a.password = password;
                bind(a, "name:" + name);
                return login(a, false);
            }
            case "phone_binding": {
                Account a = byToken(p.get("token"));
                String phone = need(p, "phone_number");
                Account other = bound("phone:" + phone);
                refuseIf(other != null && other != a, 1202, "phone number bound to another account");
                useCode("phone_bind_auth", phone, p.get("code"));
                bindings.remove("phone:" + a.phone);
                a.phone = phone;
                bind(a, "phone:" + phone);
                return ok(map("phone_number", phone));
            }
            case "real_name": {         // 18-character identity card number: the birth date is at 6..14
                Account a = byToken(p.get("token"));
                String id = p.getOrDefault("card_id", ""), name = p.getOrDefault("card_name", "");
                // Only the form is checked: the last character of a resident identity number is a
                // check character under GB 11643, which is not verified here, and no registry is
                // asked.
                refuseIf(!id.matches("\\d{17}[\\dXx]") || name.isEmpty(), 1301, "identity card number or name invalid");
                int age = age(id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
                a.real = true;
                return ok(map("age", age, "is_real", true));
            }
            case "vn_real_name_request":
            case "vn_real_name": {
                Account a = accounts.get(p.getOrDefault("user_id", ""));
                refuseIf(a == null, 1102, "account not found");
                String id = p.getOrDefault("peopleId", ""), name = p.getOrDefault("fullname", "");
                refuseIf(id.length() < 9 || name.isEmpty(), 1301, "identity number or name invalid");
                int age = age(p.getOrDefault("birthday", ""));
                a.real = true;
                return ok(map("age", age, "card_id", id, "card_name", name, "is_real", true));
            }
            case "modify_password": {
                Account a = byToken(p.get("token"));
                refuseIf(!a.password.equals(p.get("old_password")), 1105, "old password wrong");
                String password = password(p.get("password"));
                refuseIf(!password.equals(p.get("password_confirm")), 1106, "passwords differ");
                return newPassword(a, password);
            }
            case "modify_password_with_email": {
                Account a = bound("10:" + need(p, "email"));
                refuseIf(a == null, 1102, "no account with this email");
                String password = password(p.get("password"));
                useCode("findpwd_auth", a.email, p.get("code"));
                return newPassword(a, password);
            }
            case "request_account":     // the pay-step log collection
                report(action, p);
                return ok(null);
            case "create_order": {
                Account a = byToken(p.get("token"));
                Order o = new Order();
                o.id = "LL" + (1000000 + nextOrder++);
                o.accountId = a.id;
                o.productId = need(p, "product_id");
                o.amount = need(p, "amount");
                o.productName = p.getOrDefault("subject", "");
                o.exdata = p.getOrDefault("exdata", "");
                orders.put(o.id, o);
                log("order " + o.id + " created: " + o.productId + " " + o.amount + " " + p.get("currency_type")
                        + " by " + p.get("p_type"));
                return ok(map("order_id", o.id));
            }
            case "verify_order": {      // Google Play purchase
                Order o = order(byToken(p.get("token")), p);
                refuseIf(!empty(p.get("product_id")) && !p.get("product_id").equals(o.productId),
                        1404, "product does not match the order");
                // Google Play is never asked whether the purchase token is real; any token passes
                // unless it is already tied to another order.
                String owner = purchaseTokens.putIfAbsent(need(p, "purchase_token"), o.id);
                refuseIf(owner != null && !owner.equals(o.id), 1403, "purchase token already used");
                pay(o);
                return ok(null);
            }
            case "check_order":
                refuseIf(!"paid".equals(order(byToken(p.get("token")), p).state), 1402, "order not paid");
                return ok(null);
            case "check_pay_state": {
                Order o = orders.get(p.getOrDefault("order_id", ""));
                refuseIf(o == null, 1401, "order not found");
                return ok(o.state);
            }
            case "get_good_ids":
                return ok(map("product_id", new ArrayList<>(GOODS.keySet()),
                        "area_product_price", new ArrayList<>(GOODS.values())));
            case "get_mol_url":
            case "get_paypal_url":
            case "get_payer_max_url": {
                Account a = byToken(p.get("token"));
                Order o = orders.get(p.getOrDefault("order_id", ""));
                refuseIf(o == null || !o.accountId.equals(a.id) || !"created".equals(o.state),
                        8070, "order cannot be paid");
                return ok(map("paymentUrl", base + "pay/page?order_id=" + o.id + "&channel="
                        + action.substring(4, action.length() - 4)));
            }
            case "return_mycard_pay_result": {  // FacTradeSeq carries the order id
                Account a = byToken(p.get("token"));
                Order o = orders.get(p.getOrDefault("FacTradeSeq", ""));
                refuseIf(o == null || !o.accountId.equals(a.id), 1401, "order not found");
                refuseIf(!"1".equals(p.get("ReturnCode")) || !"3".equals(p.get("PayResult")),
                        1402, "payment not completed");
                pay(o);
                return ok(null);
            }
            case "google_translation":  // no translation service here: the text comes back as sent
                return ok(map("translate", p.getOrDefault("sentence", "")));
            case "appointment_submit":  // Google Play pre-registration reward found on the device
                byToken(p.get("token"));
                preRegistrations.putIfAbsent(need(p, "purchase_token"), "pending");
                return ok(null);
            case "captcha": {           // VerifyCodeActivity's image: a new code for the device, drawn into a PNG
                String device = p.getOrDefault("dev_str", ""), code = String.format("%04d", RANDOM.nextInt(10000));
                captchas.remove(device);
                captchas.put(device, code);
                log("captcha " + code + " drawn for device " + device);
                return ok(map("captcha", "data:image/png;base64," + png(code)));
            }
            case "appointment_notify":  // ... and claimed
                byToken(p.get("token"));
                refuseIf("granted".equals(preRegistrations.put(need(p, "purchase_token"), "granted")),
                        1802, "reward already granted");
                return ok(null);
            default:
                return null;
        }
    }

    private static Map<String, Object> initInfo(String device) {
        Map<String, Object> d = map("logo", "hidden", "suspension", "hidden", "user_protocol", "display",
                "auth_name", "hidden", "auth_pay", "hidden", "bind_phone", "gentle", "account_reg", "display",
                "pay_warning", "hidden", "first_page", "login", "maintain", "hidden", "notice", "hidden",
                "maintain_brief", "The server is under maintenance.", "notice_brief", "<p>Double rewards this week.</p>", "kf_qq_number", "100000",
                "no_code_brief", "Verification codes are printed on the stand-in server's console.",
                "card_auth_name", "hidden", "help", "display", "language", "en", "captcha", "hidden",
                "reg_email_check", "display", "over_age_check", "hidden", "apple_web_login_url",
                base + "apple/authorize?state=" + URLEncoder.encode(device, StandardCharsets.UTF_8)
                        + "&redirectURI=" + base + "apple/done",
                "show_login_type", "4,5,6,8,9,10");
        for (Map.Entry<String, Object> e : d.entrySet()) {
            e.setValue(System.getProperty("standin.init." + e.getKey(), (String) e.getValue()));
        }
        d.put("show_login_type", Arrays.asList(((String) d.get("show_login_type")).split(",")));
        return d;
    }

    private static String login(Account a, boolean created) {
        a.ts = String.valueOf(System.currentTimeMillis() / 1000);
        a.tick = hex("MD5", a.id + a.ts + RANDOM.nextLong());
        String shown = !a.name.isEmpty() ? a.name : !a.nickname.isEmpty() ? a.nickname
                : !a.email.isEmpty() ? a.email : !a.phone.isEmpty() ? a.phone : !a.mobile.isEmpty() ? a.mobile
                : "Guest" + a.id;
        return ok(map("account_id", a.id, "token", newToken(a), "tick", a.tick, "ts", a.ts, "name", a.name,
                "nickname", a.nickname, "show_name", shown, "user_type", a.userType,
                "show_login_type", a.userType.matches("\\d{1,9}") ? Integer.parseInt(a.userType) : 0,
                "phone_number", a.phone, "email", a.email, "is_real", a.real ? "1" : "0",
                "is_reg_login", created, "has_chacc", a.name.isEmpty() ? "0" : "1"));
    }

    /** Google (5), Facebook (4), Apple (6), Twitter (8), LINE (9) and email (10) accounts. */
    private static String thirdParty(String type, Map<String, String> p) {
        String oauth = need(p, "oauth_id");
        boolean email = "10".equals(type);
        Account a = bound(type + ":" + oauth);
        if (a == null) {
            String password = email ? password(p.get("password")) : "";
            if (email && (!empty(p.get("code")) || !"hidden".equals(initInfo("").get("reg_email_check")))) {
                useCode("email_user", oauth, p.get("code"));
            }
            a = newAccount(type, p.getOrDefault("nickname", ""));
            a.password = password;
            a.email = email ? oauth : "";
            a.bound.add(type);
            bind(a, type + ":" + oauth);
            return login(a, true);
        }
        refuseIf(email && !a.password.equals(p.get("password")), 1101, "wrong email or password");
        return login(a, false);
    }

    private static String sendCode(String type, String to) {
        refuseIf(!Arrays.asList("phone_reg_login", "phone_bind_auth", "email_bind_auth", "findpwd_auth", "email_user")
                .contains(type), 1002, "unknown sms_type");
        Account holder = bound("phone:" + to);   // a phone that only signs in to an account may still be bound
        refuseIf("phone_bind_auth".equals(type) && holder != null && to.equals(holder.phone), 1202,
                "phone number already bound");
        refuseIf("email_bind_auth".equals(type) && bound("10:" + to) != null, 1203, "email already bound");
        refuseIf("findpwd_auth".equals(type) && bound("10:" + to) == null, 1102, "no account with this email");
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.remove(type + ":" + to);
        codes.put(type + ":" + to, new String[]{code, String.valueOf(System.currentTimeMillis() + 600000L)});
        log("verification code " + code + " sent to " + to + " (" + type + ")");
        return ok(null);
    }

    /** A retry passes the captcha when its ticket is the code last drawn for its device; a code is tried once. */
    private static boolean solved(Map<String, String> p) {
        String code = empty(p.get("ticket")) ? null : captchas.remove(p.getOrDefault("dev_str", ""));
        return code != null && code.equals(p.get("ticket"));
    }

    /** The code drawn plainly in seven-segment digits, black on white, as a base64 PNG. */
    private static String png(String code) {
        String[] on = {"abcdef", "bc", "abdeg", "abcdg", "bcfg", "acdfg", "acdefg", "abc", "abcdefg", "abcdfg"};
        int[][] segments = {{2, 0, 10, 2}, {12, 2, 2, 10}, {12, 14, 2, 10}, {2, 24, 10, 2}, {0, 14, 2, 10},
                {0, 2, 2, 10}, {2, 12, 10, 2}};   // a..g: x, y, width, height
        BufferedImage image = new BufferedImage(20 * code.length() + 12, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        g.setColor(Color.BLACK);
        for (int i = 0; i < code.length(); i++) {
            for (char s : on[code.charAt(i) - '0'].toCharArray()) {
                int[] r = segments[s - 'a'];
                g.fillRect(9 + 20 * i + r[0], 7 + r[1], r[2], r[3]);
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static void useCode(String type, String to, String code) {
        String[] c = codes.get(type + ":" + to);
        refuseIf(c == null || !c[0].equals(code) || System.currentTimeMillis() > Long.parseLong(c[1]),
                1201, "verification code wrong or expired");
        codes.remove(type + ":" + to);
    }

    private static String newPassword(Account a, String password) {
        a.password = password;
        tokens.values().removeIf(t -> t[0].equals(a.id));
        return ok(map("password", password));
    }

    private static Account byToken(String token) {
        String[] t = tokens.get(token == null ? "" : token);
        refuseIf(t == null, 1006, "token invalid");
        refuseIf(System.currentTimeMillis() > Long.parseLong(t[1]), 1003, "token expired");
        return accounts.get(t[0]);
    }

    private static String newToken(Account a) {
        String token = hex("MD5", a.id + RANDOM.nextLong());
        long expiry = System.currentTimeMillis() + Long.getLong("standin.tokenSeconds", 7200L) * 1000L;
        tokens.put(token, new String[]{a.id, String.valueOf(expiry)});
        return token;
    }

    private static Order order(Account a, Map<String, String> p) {
        Order o = orders.get(p.getOrDefault("order_id", ""));
        refuseIf(o == null || !o.accountId.equals(a.id), 1401, "order not found");
        return o;
    }

    /** Marks a LeLan order paid, and the TaldaLia order it carries in exdata. */
    private static void pay(Order o) {
        if ("created".equals(o.state)) {
            o.state = "paid";
            Order t = taldaliaOrders.get(o.exdata);
            if (t != null) {
                t.state = "paid";
            }
            log("order " + o.id + " paid");
        }
    }

    private static Account newAccount(String userType, String nickname) {
        Account a = new Account();
        a.id = String.valueOf(nextAccount++);
        a.userType = userType;
        a.nickname = nickname;
        accounts.put(a.id, a);
        return a;
    }

    private static void bind(Account a, String key) {
        bindings.put(key, a.id);
    }

    private static Account bound(String key) {
        return accounts.get(bindings.get(key));
    }

    /** Password logins accept the account name, the bound email or the phone number. */
    private static Account findByName(String name) {
        Account a = bound("name:" + name);
        a = a != null ? a : bound("10:" + name);
        return a != null ? a : bound("phone:" + name);
    }

    private static String password(String password) {
        refuseIf(password == null || !password.matches("[a-zA-Z0-9_]{6,20}"),
                1107, "password must be 6 to 20 letters, digits or _");
        return password;
    }

    /** Age in whole years from a yyyy-M-d birth date. */
    private static int age(String birthday) {
        try {
            String[] ymd = birthday.split("-");
            Period age = Period.between(LocalDate.of(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]),
                    Integer.parseInt(ymd[2])), LocalDate.now());
            if (!age.isNegative()) {
                return age.getYears();
            }
        } catch (RuntimeException e) {
            // falls through to the refusal
        }
        throw new Refuse(1301, "birth date invalid");
    }

    private static void refuseIf(boolean condition, int code, String message) {
        if (condition) {
            throw new Refuse(code, message);
        }
    }

    private static String need(Map<String, String> p, String key) {
        refuseIf(empty(p.get(key)), 1002, "missing " + key);
        return p.get(key);
    }

    /** NativeUtils.getSign: lower-case hex MD5 of URLSortAndEncode's string (with "*" kept) plus the app secret. */
    private static boolean lelanSigned(String action, Map<String, String> p) {
        Map<String, String> m = new TreeMap<>(p);
        String sign = m.remove("sign");
        if ("create_order".equals(action)) {  // put after the sign was made
            m.remove("p_type");
            m.remove("reduce");
        }
        String secret = System.getProperty("lelan.appSecret", DEFAULT_SECRET);
        if (hex("MD5", sortedEncoded(m) + secret).equals(sign)) {
            return true;
        }
        String keys = "init".equals(action) ? INIT_KEYS : "create_order".equals(action) ? ORDER_KEYS
                + ("google".equals(p.get("p_type")) ? " ps_session_id" : "")  // Google Play's order signs it
                : "binding_sy_account".equals(action) ? COMMON_KEYS + " oauth_id" : COMMON_KEYS;  // a guest has no oauth_id
        for (String key : keys.split(" ")) {
            m.putIfAbsent(key, "");
        }
        return hex("MD5", sortedEncoded(m) + secret).equals(sign);
    }

    private static String sortedEncoded(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(m).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(encode(e.getKey())).append('=').append(encode(e.getValue()));
        }
        return sb.toString().replace("%2A", "*");
    }

    private static String encode(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("*", "%2A").replace("+", "%20")
                .replace("%7E", "~");
    }

    private static String ok(Object data) {
        return reply(0, "success", data);
    }

    private static String reply(int code, String message, Object data) {
        Map<String, Object> r = map("code", code, "message", message);
        if (data != null) {
            r.put("data", data);
        }
        return GSON.toJson(r);
    }

    // ---- the TaldaLia server: replies {"code" (1 = success), "msg", "data"} ----

    private static String taldalia(String path, Map<String, String> p) {
        switch (path) {
            case "config/getProductIds":
                return treply(1, "success", PRODUCT_IDS);
            case "user/verifyAccount": {  // extension: the login JSON {account, ts, tick, account_name}
                JsonObject login;
                try {
                    login = JsonParser.parseString(p.getOrDefault("extension", "")).getAsJsonObject();
                } catch (RuntimeException e) {
                    return treply(2, "extension is not the login JSON", null);
                }
                Account a = accounts.get(string(login, "account"));
                if (a == null || a.tick.isEmpty() || !a.tick.equals(string(login, "tick"))
                        || !a.ts.equals(string(login, "ts"))) {
                    return treply(2, "login verification failed", null);
                }
                boolean first = !a.verifiedByTaldaLia;
                a.verifiedByTaldaLia = true;
                return treply(1, "success", map("userID", a.id, "sdkUserID", a.id, "username",
                        string(login, "account_name"), "token", hex("SHA-1", a.tick + a.ts),
                        "isFirstLogin", first ? 1 : 0));
            }
            case "pay/getOrderID": {
                Account a = accounts.get(p.getOrDefault("userID", ""));
                if (a == null || !a.verifiedByTaldaLia) {
                    return treply(2, "user not logged in", null);
                }
                Order o = new Order();
                o.id = "TL" + (1000000 + nextOrder++);
                o.accountId = a.id;
                o.productId = p.getOrDefault("productID", "");
                o.productName = p.getOrDefault("productName", "");
                o.amount = p.getOrDefault("money", "");
                o.exdata = p.getOrDefault("extension", "");
                taldaliaOrders.put(o.id, o);
                return treply(1, "success", map("orderID", o.id, "extension", o.exdata,
                        "channelProductId", PRODUCT_IDS.getOrDefault(o.productId, "")));
            }
            case "user/activate":       // deviceID: the install's first start, kept as a report
            case "monitor/report":
                report(path, p);
                return treply(1, "success", null);
            case "oaid/getCertificate": // a PEM-shaped text made for the package; the MSA stand-in takes any
                return treply(1, "success", map("certificate", "-----BEGIN CERTIFICATE-----\n"
                        + hex("SHA-256", p.getOrDefault("packageName", "")) + "\n-----END CERTIFICATE-----"));
            case "device/getDevStr": {  // keeps the install's dev_str, or makes one from its Android id
                String devStr = p.getOrDefault("devStr", "");
                return treply(1, "success", map("devStr", devStr.isEmpty()
                        ? "Sy" + hex("SHA-1", p.getOrDefault("androidID", "")).substring(0, 16) : devStr));
            }
            case "extra/packageInfo":
                return treply(1, "success", map("user_agreement", base + "pages/user_agreement.html",
                        "privacy_agreement", base + "pages/privacy_policy.html",
                        "agreement_content", "Please read and accept the user agreement and the privacy policy.",
                        "version", System.getProperty("standin.agreementVersion", "1")));
            case "extra/qqGroup":
                return treply(1, "success", map("key", p.getOrDefault("key", ""), "group_number", "100000"));
            case "extra/resourceSwitch":
                return "off".equals(System.getProperty("standin.resourceSwitch"))
                        ? treply(2, "resources switched off", map("switch", 0))
                        : treply(1, "success", map("switch", 1));
            case "extra/deviceScore": {  // tier: how many tiers the game sorts devices into; this one is the middle
                String tier = p.getOrDefault("tier", "3");
                int tiers = tier.matches("[1-9]") ? Integer.parseInt(tier) : 3;
                return treply(1, "success", map("score", 60, "cpu_score", 60, "gpu_score", 60,
                        "tier", (tiers + 1) / 2));
            }
            default: {                  // extra/payReport: the user's paid orders not reported yet
                Account a = accounts.get(p.getOrDefault("userID", ""));
                if (a == null) {
                    return treply(95, "user unknown", null);
                }
                List<Object> paid = new ArrayList<>();
                for (Order o : taldaliaOrders.values()) {
                    if (o.accountId.equals(a.id) && "paid".equals(o.state) && !o.reported) {
                        o.reported = true;
                        paid.add(map("money", o.amount, "product_id", o.productId, "product_name", o.productName));
                    }
                }
                return treply(1, "success", paid);
            }
        }
    }

    /**
     * Lower-case hex SHA-1 of the sorted string plus the app key, in huawei/RequestUtils' form
     * (URLSortAndEncode) or in MidUtils.generateShaSign's form (plain URL-encoding, empty values left out;
     * SHA-1 or SHA-256).
     */
    private static boolean taldaliaSigned(Map<String, String> p) {
        Map<String, String> m = new TreeMap<>(p);
        String sign = String.valueOf(m.remove("sign")).toLowerCase();
        String key = System.getProperty("taldalia.appKey", DEFAULT_APP_KEY);
        StringBuilder plain = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            if (!e.getValue().isEmpty()) {
                plain.append(plain.length() > 0 ? "&" : "")
                        .append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8))
                        .append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
            }
        }
        if (sign.equals(hex("SHA-1", plain + key)) || sign.equals(hex("SHA-256", plain + key))
                || sign.equals(hex("SHA-1", sortedEncoded(m) + key))) {
            return true;
        }
        for (String k : TALDALIA_KEYS.split(" ")) {
            m.putIfAbsent(k, "");
        }
        return sign.equals(hex("SHA-1", sortedEncoded(m) + key));
    }

    private static String treply(int code, String msg, Object data) {
        Map<String, Object> r = map("code", code, "msg", msg);
        if (data != null) {
            r.put("data", data);
        }
        return GSON.toJson(r);
    }

    // ---- the ad server: role reports and the rewarded-ad callback ----

    /** SYAction's sign: MD5 of "k1|v1|k2|v2|...|" over the sorted fields, then SYAction's key literal. */
    private static String ad(String path, Map<String, String> p) {
        Map<String, String> m = new TreeMap<>(p);
        String sign = m.remove("sign");
        boolean signed = hex("MD5", piped(m)).equals(sign);
        for (String key : AD_KEYS.split(" ")) {
            m.putIfAbsent(key, "");
        }
        if (!signed && !hex("MD5", piped(m)).equals(sign)) {
            return reply(1001, "sign error", null);
        }
        boolean missing = empty(p.get("role_id"))
                || path.endsWith("duration") && (empty(p.get("duration")) || empty(p.get("date")));
        if (missing) {
            return reply(1002, "missing role_id, duration or date", null);
        }
        report(path, p);
        return ok(null);
    }

    private static String piped(Map<String, String> m) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : m.entrySet()) {
            sb.append(e.getKey()).append('|').append(e.getValue()).append('|');
        }
        return sb + "SIGN_KEY_PLACEHOLDER";
    }

    /** max/RequestUtils: sign = lower-case hex SHA-256 of appKey + ":" + transId; code 0 grants the reward. */
    private static String maxReward(Map<String, String> p) {
        String transId = p.getOrDefault("transId", "");
        String key = System.getProperty("taldalia.appKey", DEFAULT_APP_KEY);
        if (transId.isEmpty() || !hex("SHA-256", key + ":" + transId).equals(p.get("sign"))) {
            return treply(1001, "sign error", null);
        }
        if (rewards.add(transId)) {
            report("ad-rewarded-callback", p);
            log("reward " + transId + " granted to user " + p.get("userId") + " (" + p.get("cpAdvName") + ")");
        }
        return treply(0, "success", null);
    }

    // ---- helpers ----

    private static void report(String path, Map<String, String> p) {
        reports.add(path + " " + p);
        log("report #" + reports.size() + " " + path + " " + p);
    }

    private static String html(String text) {
        return "<html><body><p>" + text + "</p></body></html>";
    }

    private static String string(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    private static String hex(String algorithm, String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void log(String message) {
        System.out.println("[stand-in] " + message);
    }
}
