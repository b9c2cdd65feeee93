/*
 * Stand-in for the login/pay API of com.talsavan.sdk (a game's server, not rebuilt). It answers
 * every path that ApiManager posts to, in that API's envelope {code,msg,data:{d,ts}} with d the
 * AES/CBC text of HuntApiEAD (key from the MD5 of ts, IV the key reversed), and keeps accounts,
 * mailed and texted codes, orders, refunds and roles in memory, answering from what it is sent.
 * Codes that a real server would mail or text are printed on standard output. It also serves the
 * pages whose addresses /init/index hands out (plain placeholders), the web-pay page, and under
 * /stand-in/ what players and operators would see elsewhere (see operate).
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class HuntApi implements HttpHandler {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();
    private static final Map<String, String> TOKENS = new HashMap<>();
    private static final Map<String, String> CODES = new HashMap<>();
    private static final Map<String, Order> ORDERS = new LinkedHashMap<>();
    private static final List<Refund> REFUNDS = new ArrayList<>();
    private static final List<JsonObject> NEWS = new ArrayList<>();
    private static final Map<String, List<JsonObject>> RECEIVED = new HashMap<>();
    /** The profile fields that the client reads and updates. */
    private static final String[] PROFILE_FIELDS = {"real_name", "sex", "birthday", "address", "phone", "fb_nickname", "line_id"};
    private static JsonObject notice;
    private static int nextUserId = 100001;

    private static final class Account {
        String userId;
        String uuid = UUID.randomUUID().toString();
        String userName;
        String password;
        String device;
        String google;
        String facebook;
        String email;
        String phone;
        String authcode;
        String signature;
        String invitedBy;
        long regTime = now();
        LocalDate lastLogin;
        boolean appraiseAsked;
        JsonObject profile = new JsonObject();
        Map<String, JsonObject> roles = new LinkedHashMap<>();

        {
            for (String key : PROFILE_FIELDS) {
                profile.addProperty(key, "");
            }
            profile.addProperty("sex", 0);
        }
    }

    private static final class Order {
        String orderId;
        Account account;
        JsonObject request;
        float amount;
        boolean paid;
    }

    private static final class Refund {
        int id;
        Order order;
        boolean repaid;
    }

    /**
     * What the players and the operators of this server would see elsewhere, for whichever program
     * talks to it: GET /stand-in/mail?to= (the code last mailed or texted to an e-mail or to "area
     * phone"), /stand-in/received?path= (what the client sent there, decrypted, oldest first),
     * /stand-in/notice?title=&content=&url=&ban= (the notice of /init/index from now on, none without
     * a title; ban is the seconds left of a ban), /stand-in/news?title=&visit_url= (publishes an
     * article, withdraws all without a title), /stand-in/refund?order_id= (the store refunds a paid
     * order: its player is asked to pay it again at the next login).
     */
    private static String operate(String path, Map<String, String> query) {
        switch (path) {
            case "/stand-in/mail":
                for (Map.Entry<String, String> code : CODES.entrySet()) {
                    if (code.getKey().endsWith(":" + query.get("to"))) {
                        return code.getValue();
                    }
                }
                return "";
            case "/stand-in/received":
                JsonArray received = new JsonArray();
                RECEIVED.getOrDefault(query.get("path"), List.of()).forEach(received::add);
                return received.toString();
            case "/stand-in/notice":
                notice = null;
                if (query.get("title") != null) {
                    notice = new JsonObject();
                    notice.addProperty("notice_title", query.get("title"));
                    notice.addProperty("notice_content", query.get("content"));
                    notice.addProperty("url", query.getOrDefault("url", ""));
                    int ban = Integer.parseInt(query.getOrDefault("ban", "0"));
                    notice.addProperty("ban", ban > 0 ? 1 : 0);
                    notice.addProperty("surplus_time", ban);
                }
                return "ok";
            case "/stand-in/news":
                if (query.get("title") == null) {
                    NEWS.clear();
                } else {
                    JsonObject article = new JsonObject();
                    article.addProperty("title", query.get("title"));
                    article.addProperty("visit_url", query.get("visit_url"));
                    NEWS.add(0, article);
                }
                return "ok";
            case "/stand-in/refund":
                Order order = ORDERS.get(query.get("order_id"));
                if (order == null || !order.paid) {
                    return "no paid order " + query.get("order_id");
                }
                Refund refund = new Refund();
                refund.id = REFUNDS.size() + 1;
                refund.order = order;
                REFUNDS.add(refund);
                return "ok";
            default:
                return null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        String path = exchange.getRequestURI().getPath();
        if ("GET".equals(exchange.getRequestMethod())) {
            Map<String, String> query = StandInServer.form(exchange.getRequestURI().getRawQuery());
            synchronized (HuntApi.class) {
                String answer = operate(path, query);
                StandInServer.send(exchange, 200, answer == null ? "text/html; charset=utf-8" : "text/plain; charset=utf-8",
                        answer == null ? page(host, path, query) : answer);
            }
            return;
        }
        Map<String, String> form = StandInServer.form(new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
        JsonObject in;
        try {
            in = JsonParser.parseString(decrypt(form.get("p"), Long.parseLong(form.get("ts")))).getAsJsonObject();
        } catch (RuntimeException e) {
            StandInServer.send(exchange, 200, "application/json", envelope(400, "Bad request", null));
            return;
        }
        String answer;
        synchronized (HuntApi.class) {
            RECEIVED.computeIfAbsent(path, p -> new ArrayList<>()).add(in);
            Account me = ACCOUNTS.get(TOKENS.get(exchange.getRequestHeaders().getFirst("stoken")));
            answer = answer(host, path, in, me);
        }
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", answer);
    }

    private static String answer(String host, String path, JsonObject in, Account me) {
        switch (path) {
            case "/init/index":
                return init(host);
            case "/user/oauth":
                return oauth(in);
            case "/user/login":
                return login(in);
            case "/email/send":
                return sendCode(in.get("send_type"), str(in, "email"), me, true);
            case "/index/sms/send":
                return sendCode(in.get("send_type"), str(in, "area_code") + " " + str(in, "phone"), me, false);
            case "/user/forgot_pwd":
                return forgotPassword(in);
            case "/log/dot":
            case "/log/active":
            case "/log/appraise":
                return envelope(0, "ok", null);
            case "/role/add":
            case "/role/level":
            case "/role/login":
                return me == null ? notLoggedIn() : role(path, in, me);
            case "/article/news_list":
                return newsList(in);
            case "/notify/google":
            case "/notify/huawei":
                return me == null ? notLoggedIn() : notify(path, in, me);
            default:
                return me == null ? notLoggedIn() : account(host, path, in, me);
        }
    }

    private static String account(String host, String path, JsonObject in, Account me) {
        switch (path) {
            case "/util/ucenter_menu":
                return ok(menu(me));
            case "/user/bind_oauth":
                if (me.userName != null) {
                    return envelope(1005, "This account is already bound", null);
                }
                if (str(in, "user_name").isEmpty() || str(in, "password").isEmpty()) {
                    return envelope(1001, "Please enter an account and a password", null);
                }
                if (byName(str(in, "user_name")) != null) {
                    return envelope(1003, "This account already exists", null);
                }
                me.userName = str(in, "user_name");
                me.password = str(in, "password");
                return envelope(0, "Account bound", null);
            case "/user/modify_pwd":
                if (me.password == null || !me.password.equals(str(in, "old_pwd"))) {
                    return envelope(1002, "The original password is wrong", null);
                }
                me.password = str(in, "new_pwd");
                return envelope(0, "Password changed", null);
            case "/user/bind_mail":
                if (!takeCode("bind_mail:" + str(in, "email"), in.get("code"))) {
                    return wrongCode();
                }
                me.email = str(in, "email");
                return envelope(0, "E-mail bound", null);
            case "/user/check_mail":
                if (!takeCode("unbind_mail:" + me.email, in.get("code"))) {
                    return wrongCode();
                }
                me.authcode = token();
                JsonObject check = new JsonObject();
                check.addProperty("authcode", me.authcode);
                return ok(check);
            case "/user/change_mail":
                if (me.authcode == null || !me.authcode.equals(str(in, "authcode"))) {
                    return envelope(1007, "Please verify the bound e-mail first", null);
                }
                if (!takeCode("change_mail:" + str(in, "email"), in.get("code"))) {
                    return wrongCode();
                }
                me.email = str(in, "email");
                me.authcode = null;
                return envelope(0, "E-mail changed", null);
            case "/player/auth_phone":
                if (!takeCode("auth_phone:" + phone(in), in.get("auth_code"))) {
                    return wrongCode();
                }
                me.phone = phone(in);
                return envelope(0, "Phone bound", null);
            case "/player/check_phone":
                if (!phone(in).equals(me.phone) || !takeCode("unbind_phone:" + me.phone, in.get("code"))) {
                    return wrongCode();
                }
                me.signature = token();
                JsonObject signature = new JsonObject();
                signature.addProperty("signature", me.signature);
                return ok(signature);
            case "/player/change_phone":
                if (me.signature == null || !me.signature.equals(str(in, "signature"))) {
                    return envelope(1007, "Please verify the bound phone first", null);
                }
                if (!takeCode("change_phone:" + phone(in), in.get("auth_code"))) {
                    return wrongCode();
                }
                me.phone = phone(in);
                me.signature = null;
                return envelope(0, "Phone changed", null);
            case "/user/get_info":
                return ok(me.profile);
            case "/user/update_info":
                for (String key : PROFILE_FIELDS) {
                    if (in.has(key)) {
                        me.profile.add(key, in.get(key));
                    }
                }
                return envelope(0, "Information saved", null);
            case "/player/bind_invite":
                Account inviter = ACCOUNTS.get(str(in, "invite_code"));
                if (me.invitedBy != null) {
                    return envelope(1008, "An invitation code is already bound", null);
                }
                if (inviter == null || inviter == me) {
                    return envelope(1009, "Invalid invitation code", null);
                }
                me.invitedBy = inviter.userId;
                return envelope(0, "Invitation code bound", null);
            case "/user/account_d":
                ACCOUNTS.remove(me.userId);
                TOKENS.values().removeIf(me.userId::equals);
                return envelope(0, "Account deleted", null);
            case "/order/get_refunds":
                JsonArray list = new JsonArray();
                for (Refund refund : REFUNDS) {
                    if (refund.order.account == me && !refund.repaid) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", refund.id);
                        row.addProperty("order_id", refund.order.orderId);
                        row.addProperty("channel_product_id", str(refund.order.request, "cp_product_id"));
                        row.addProperty("amount", refund.order.amount);
                        row.addProperty("server_name", str(refund.order.request, "server_name"));
                        row.addProperty("role_name", str(refund.order.request, "role_name"));
                        list.add(row);
                    }
                }
                if (list.isEmpty()) {
                    return "ok";
                }
                JsonObject refunds = new JsonObject();
                refunds.add("list", list);
                return ok(refunds);
            case "/pay/make_order":
                return makeOrder(host, in, me);
            default:
                return envelope(404, "No such API: " + path, null);
        }
    }

    private static String init(String host) {
        JsonObject cfg = new JsonObject();
        for (String page : new String[]{"web_site", "work_order", "contact_us", "user_agreement", "privacy_policy"}) {
            cfg.addProperty(page, host + "/page/" + page);
        }
        cfg.addProperty("quick_login", 0);
        JsonObject data = new JsonObject();
        data.add("cfg", cfg);
        data.add("notice", notice);
        return ok(data);
    }

    private static String oauth(JsonObject in) {
        int mode = in.get("mode").getAsInt();
        String id;
        if (mode == 9) {
            id = str(in, "customer_id").isEmpty() ? str(in, "android_id") : str(in, "customer_id");
        } else if (mode == 3 || mode == 4 || mode == 11) {
            id = identity(str(in, "third_token"));
        } else {
            return envelope(1010, "Unknown login mode", null);
        }
        if (id.isEmpty()) {
            return envelope(1011, "Sign-in failed", null);
        }
        for (Account account : ACCOUNTS.values()) {
            if (id.equals(mode == 9 ? account.device : mode == 4 ? account.facebook : account.google)) {
                return session(account, 0);
            }
        }
        Account account = newAccount();
        if (mode == 9) {
            account.device = id;
        } else if (mode == 4) {
            account.facebook = id;
        } else {
            account.google = id;
        }
        return session(account, 1);
    }

    private static String login(JsonObject in) {
        String name = str(in, "user_name");
        Account account = byName(name);
        if (in.get("is_register").getAsInt() == 1) {
            if (name.isEmpty() || str(in, "password").isEmpty()) {
                return envelope(1001, "Please enter an account and a password", null);
            }
            if (account != null) {
                return envelope(1003, "This account already exists", null);
            }
            account = newAccount();
            account.userName = name;
            account.password = str(in, "password");
            return session(account, 1);
        }
        if (account == null || !account.password.equals(str(in, "password"))) {
            return envelope(1002, "Incorrect account or password", null);
        }
        return session(account, 0);
    }

    private static String session(Account account, int isRegister) {
        String stoken = token();
        TOKENS.put(stoken, account.userId);
        LocalDate today = LocalDate.now(ZoneOffset.UTC);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", account.userId);
        data.addProperty("user_name", account.userName == null ? "" : account.userName);
        data.addProperty("uuid", account.uuid);
        data.addProperty("timestamp", now());
        data.addProperty("sign", md5(account.userId + now()));
        data.addProperty("stoken", stoken);
        data.addProperty("reg_time", account.regTime);
        data.addProperty("is_register", isRegister);
        data.addProperty("next_login", today.minusDays(1).equals(account.lastLogin) ? 1 : 0);
        data.addProperty("refund_ban", REFUNDS.stream().anyMatch(r -> r.order.account == account && !r.repaid) ? 1 : 0);
        account.lastLogin = today;
        return ok(data);
    }

    private static String sendCode(JsonElement type, String target, Account me, boolean mail) {
        String sendType = type == null ? "" : type.getAsString();
        Account owner = null;
        for (Account account : ACCOUNTS.values()) {
            if (target.equalsIgnoreCase(mail ? account.email : account.phone)) {
                owner = account;
            }
        }
        if ("forgot_pwd".equals(sendType)) {
            if (owner == null) {
                return envelope(1004, "This e-mail is not bound to an account", null);
            }
        } else if (me == null) {
            return notLoggedIn();
        } else if (sendType.startsWith("unbind")) {
            if (owner != me) {
                return envelope(1004, "This is not the bound " + (mail ? "e-mail" : "phone"), null);
            }
        } else if (owner != null) {
            return envelope(1006, (mail ? "This e-mail" : "This phone") + " is already bound", null);
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(sendType + ":" + target, code);
        System.out.println("[login/pay stand-in] " + (mail ? "e-mail" : "SMS") + " to " + target + ": code " + code);
        return envelope(0, "The code was sent", null);
    }

    private static String forgotPassword(JsonObject in) {
        Account owner = null;
        for (Account account : ACCOUNTS.values()) {
            if (str(in, "email").equalsIgnoreCase(account.email)) {
                owner = account;
            }
        }
        if (!str(in, "new_pwd").equals(str(in, "confirm_pwd"))) {
            return envelope(1012, "The passwords do not match", null);
        }
        if (owner == null || !takeCode("forgot_pwd:" + str(in, "email"), in.get("code"))) {
            return wrongCode();
        }
        owner.password = str(in, "new_pwd");
        return envelope(0, "Password reset", null);
    }

    private static String role(String path, JsonObject in, Account me) {
        me.roles.put(str(in, "server_id") + "/" + str(in, "role_id"), in);
        JsonObject data = new JsonObject();
        boolean ask = "/role/level".equals(path) && in.get("role_level").getAsInt() >= 10 && !me.appraiseAsked;
        me.appraiseAsked |= ask;
        data.addProperty("show_appraise", ask ? 1 : 0);
        return ok(data);
    }

    private static String newsList(JsonObject in) {
        int page = Math.max(1, in.get("page").getAsInt());
        JsonArray list = new JsonArray();
        NEWS.stream().skip((page - 1) * 10L).limit(10).forEach(list::add);
        JsonObject data = new JsonObject();
        data.add("list", list);
        return ok(data);
    }

    private static String makeOrder(String host, JsonObject in, Account me) {
        if (str(in, "cp_order_id").isEmpty() || str(in, "cp_product_id").isEmpty()) {
            return envelope(1013, "The order has no number or product", null);
        }
        Order order = new Order();
        order.orderId = "HT" + (100000 + ORDERS.size() + 1);
        order.account = me;
        order.request = in;
        order.amount = price(str(in, "cp_product_id"));
        ORDERS.put(order.orderId, order);
        JsonObject data = new JsonObject();
        data.addProperty("order_id", order.orderId);
        data.addProperty("channel_product_id", str(in, "cp_product_id"));
        data.addProperty("amount_pay", order.amount);
        int channel = in.get("channel_id").getAsInt();
        data.addProperty("jump_url", channel == 100 || channel == 103 ? "" : host + "/pay/web?order_id=" + order.orderId);
        return ok(data);
    }

    /** The price of a product whose id ends in its price in cents ("gems_499" is 4.99), else 0.99. */
    private static float price(String productId) {
        Matcher cents = Pattern.compile("(\\d{1,7})$").matcher(productId);
        return cents.find() ? Integer.parseInt(cents.group(1)) / 100f : 0.99f;
    }

    private static String notify(String path, JsonObject in, Account me) {
        boolean google = "/notify/google".equals(path);
        Order order = ORDERS.get(str(in, google ? "order_id" : "orderId"));
        JsonObject purchase;
        try {
            purchase = JsonParser.parseString(google ? str(in, "google_order_json")
                    : str(in.getAsJsonObject("hwPurchase"), "order_json")).getAsJsonObject();
        } catch (RuntimeException e) {
            return envelope(1014, "The purchase can't be read", null);
        }
        if (order == null || order.account != me || !str(order.request, "cp_product_id").equals(str(purchase, "productId"))
                || purchase.has("purchaseState") && purchase.get("purchaseState").getAsInt() != 0) {
            return envelope(1015, "The purchase does not match the order", null);
        }
        int refundId = google && in.has("refund_id") ? in.get("refund_id").getAsInt() : 0;
        Refund refund = REFUNDS.stream().filter(r -> r.id == refundId && r.order == order).findFirst().orElse(null);
        if (refund == null && (order.paid || refundId != 0)) {
            return envelope(1016, "This order is paid already", null);
        }
        boolean firstPay = ORDERS.values().stream().noneMatch(o -> o.account == me && o.paid);
        if (refund != null) {
            refund.repaid = true;
        }
        order.paid = true;
        JsonObject data = new JsonObject();
        data.addProperty("order_id", order.orderId);
        data.addProperty("role_id", str(order.request, "role_id"));
        data.addProperty("server_id", str(order.request, "server_id"));
        data.addProperty("cp_product_id", str(order.request, "cp_product_id"));
        data.addProperty("is_first_pay", firstPay ? 1 : 0);
        data.addProperty("sign", md5(order.orderId + str(order.request, "cp_order_id")));
        return ok(data);
    }

    private static JsonObject menu(Account me) {
        JsonObject data = new JsonObject();
        data.addProperty("user_id", me.userId);
        data.addProperty("user_name", me.userName == null ? "" : me.userName);
        data.addProperty("authd_phone", me.phone == null ? "" : me.phone);
        JsonObject binds = new JsonObject();
        binds.addProperty("hunt", me.userName);
        binds.addProperty("email", me.email);
        binds.addProperty("phone", me.phone);
        binds.addProperty("google", me.google);
        binds.addProperty("facebook", me.facebook);
        binds.addProperty("visitor", me.device);
        data.add("bind_arr", binds);
        JsonArray areas = new JsonArray();
        for (String[] area : new String[][]{{"886", "Taiwan"}, {"852", "Hong Kong"}, {"853", "Macau"}, {"65", "Singapore"}, {"60", "Malaysia"}, {"1", "United States"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("code", area[0]);
            row.addProperty("region", area[1]);
            areas.add(row);
        }
        data.add("area_code", areas);
        JsonArray menu = new JsonArray();
        for (String[] tile : new String[][]{{"perfectInfo", "Profile"}, me.userName == null ? new String[]{"accountUpgrade", "Bind account"} : new String[]{"changePwd", "Password"},
                me.email == null ? new String[]{"emailAuth", "Bind e-mail"} : new String[]{"emailChange", "Change e-mail"},
                me.phone == null ? new String[]{"phoneAuth", "Bind phone"} : new String[]{"phoneChange", "Change phone"},
                {"bindInvite", "Invitation"}, {"workOrder", "Support"}, {"recharge", "Top up"}, {"delAccount", "Delete account"},
                {"serviceTerms", "Terms"}, {"privacyPolicy", "Privacy"}}) {
            JsonObject row = new JsonObject();
            row.addProperty("code", tile[0]);
            row.addProperty("name", tile[1]);
            row.addProperty("icon", "");
            menu.add(row);
        }
        data.add("menu", menu);
        return data;
    }

    private static String page(String host, String path, Map<String, String> query) {
        String body;
        if (path.equals("/pay/web") || path.equals("/pay/web/paid")) {
            Order order = ORDERS.get(query.get("order_id"));
            if (order == null) {
                body = "No such order";
            } else if (path.endsWith("/paid")) {
                order.paid = true;
                body = "Order " + order.orderId + " is paid";
            } else {
                body = "Order " + order.orderId + ": " + str(order.request, "cp_product_id") + ", " + order.amount
                        + " <a href=\"" + host + "/pay/web/paid?order_id=" + order.orderId + "\">Pay</a>";
            }
        } else if (query.containsKey("p") && query.containsKey("ts")) {
            body = path.substring(path.lastIndexOf('/') + 1) + " for " + decrypt(query.get("p"), Long.parseLong(query.get("ts")));
        } else {
            body = path.substring(path.lastIndexOf('/') + 1);
        }
        return "<html><body><h1>" + body + "</h1></body></html>";
    }

    private static Account newAccount() {
        Account account = new Account();
        account.userId = String.valueOf(nextUserId++);
        ACCOUNTS.put(account.userId, account);
        return account;
    }

    private static Account byName(String name) {
        return ACCOUNTS.values().stream().filter(a -> name.equals(a.userName)).findFirst().orElse(null);
    }

    private static boolean takeCode(String key, JsonElement code) {
        return code != null && !code.isJsonNull() && code.getAsString().equals(CODES.get(key)) && CODES.remove(key) != null;
    }

    /** The account a sign-in token names: a JWT's subject (a Google id token), else the token. */
    private static String identity(String token) {
        String[] parts = token.split("\\.");
        if (parts.length == 3) {
            try {
                JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
                return str(claims, "sub");
            } catch (RuntimeException e) {
                return "";
            }
        }
        return token;
    }

    private static String phone(JsonObject in) {
        return str(in, "area_code") + " " + str(in, "phone");
    }

    private static String str(JsonObject in, String key) {
        return in != null && in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString() : "";
    }

    private static String notLoggedIn() {
        return envelope(401, "Please log in again", null);
    }

    private static String wrongCode() {
        return envelope(1007, "The verification code is wrong", null);
    }

    private static String ok(JsonObject data) {
        return envelope(0, "ok", data);
    }

    private static String envelope(int code, String msg, JsonObject data) {
        JsonObject out = new JsonObject();
        out.addProperty("code", code);
        out.addProperty("msg", msg);
        if (data != null) {
            long ts = now();
            JsonObject dts = new JsonObject();
            dts.addProperty("d", encrypt(new Gson().toJson(data), ts));
            dts.addProperty("ts", ts);
            out.add("data", dts);
        }
        return out.toString();
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String token() {
        return md5(UUID.randomUUID().toString());
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Cipher cipher(int mode, long ts) throws Exception {
        String md5 = md5(String.valueOf(ts));
        byte[] key = new byte[16];
        for (int i = 0; i < 16; i++) {
            key[i] = (byte) md5.charAt(i * 7 % md5.length());
        }
        byte[] iv = new byte[16];
        for (int i = 0; i < 16; i++) {
            iv[i] = key[15 - i];
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher;
    }

    static String encrypt(String text, long ts) {
        try {
            byte[] plain = text.getBytes(StandardCharsets.UTF_8);
            byte[] padded = Arrays.copyOf(plain, (plain.length + 15) / 16 * 16);
            StringBuilder hex = new StringBuilder();
            for (byte b : cipher(Cipher.ENCRYPT_MODE, ts).doFinal(padded)) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String decrypt(String hex, long ts) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            }
            byte[] plain = cipher(Cipher.DECRYPT_MODE, ts).doFinal(bytes);
            int end = plain.length;
            while (end > 0 && plain[end - 1] == 0) {
                end--;
            }
            return new String(plain, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
