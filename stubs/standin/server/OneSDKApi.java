/*
 * Stand-in for OneSDK's API server (a game's server, not rebuilt): the login that turns a channel
 * login into a OneSDK uid and token, the pre-billing order, the channel user info upload and the
 * account cancellation check and withdrawal. Users, orders, channel user info and cancellations
 * are kept in memory. Answers are JSON in OneSDK's envelopes: {code, msg, ...} under /sdkapi and
 * {code, message, result} under /newapi. Codes 9000-9999 carry a message for the player.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class OneSDKApi implements HttpHandler {
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> ORDERS = new ConcurrentHashMap<>();
    private static final Map<String, JsonObject> CHANNEL_USER_INFO = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(10000);
    private static final AtomicInteger OUTAGE = new AtomicInteger();
    private final Gson gson = new Gson();

    private static final class User {
        final String uid;
        final String channelKey;
        String token;
        String tempToken;
        String cancellationId;
        boolean cancelable;
        boolean banned;
        boolean loggedInBefore;

        User(String uid, String channelKey) {
            this.uid = uid;
            this.channelKey = channelKey;
        }
    }

    /** A test's own call: the channel user has asked to cancel the account (pending). */
    public static void requestCancellation(int channelId, String channelUid, boolean cancelable) {
        User user = user(channelId + "/" + channelUid);
        user.cancellationId = String.valueOf(IDS.incrementAndGet());
        user.cancelable = cancelable;
    }

    /** A test's own call: the channel user is banned. */
    public static void ban(int channelId, String channelUid) {
        user(channelId + "/" + channelUid).banned = true;
    }

    /** A test's own call: the next n requests find the server unavailable (HTTP 503). */
    public static void outage(int requests) {
        OUTAGE.set(requests);
    }

    /** The channel user info last uploaded for a uid, or null. */
    public static String channelUserInfo(String uid) {
        JsonObject info = CHANNEL_USER_INFO.get(uid);
        return info == null ? null : info.toString();
    }

    /** The order placed under a OneSDK order id, or null. */
    public static String order(String orderId) {
        JsonObject order = ORDERS.get(orderId);
        return order == null ? null : order.toString();
    }

    private static User user(String channelKey) {
        return USERS.computeIfAbsent(channelKey, key -> new User(String.valueOf(IDS.incrementAndGet()), key));
    }

    private static User byUid(String uid) {
        for (User user : USERS.values()) {
            if (user.uid.equals(uid)) {
                return user;
            }
        }
        return null;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        if (OUTAGE.getAndUpdate(n -> Math.max(0, n - 1)) > 0) {
            StandInServer.send(exchange, 503, "text/plain", "unavailable");
            return;
        }
        String path = exchange.getRequestURI().getPath().replace("/sdkapi/test/", "/sdkapi/");
        JsonObject body;
        try {
            body = JsonParser.parseString(new String(StandInServer.body(exchange), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (RuntimeException e) {
            StandInServer.send(exchange, 400, "text/plain", "body is no JSON object");
            return;
        }
        Map<String, Object> answer;
        switch (path) {
            case "/sdkapi/v2/user/login":
                answer = login(body);
                break;
            case "/sdkapi/v2/bill/preBilling":
                answer = preBilling(body);
                break;
            case "/sdkapi/v2/user/otherInfo":
                answer = otherInfo(body);
                break;
            case "/newapi/cancellation/check":
                answer = cancellationCheck(body);
                break;
            case "/newapi/cancellation/cancel":
                answer = cancellationCancel(body);
                break;
            default:
                StandInServer.send(exchange, 404, "text/plain", "no such API: " + path);
                return;
        }
        StandInServer.send(exchange, 200, "application/json; charset=utf-8", gson.toJson(answer));
    }

    private static String text(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }

    private static Map<String, Object> envelope(int code, String msg) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("msg", msg);
        return answer;
    }

    private Map<String, Object> login(JsonObject body) {
        int appId = body.has("appId") ? body.get("appId").getAsInt() : 0;
        int channelId = body.has("channelId") ? body.get("channelId").getAsInt() : 0;
        if (appId <= 0 || channelId <= 0 || text(body, "channelToken").isEmpty() || text(body, "channelUid").isEmpty()) {
            return envelope(9001, "登录参数错误");
        }
        User user = user(channelId + "/" + text(body, "channelUid"));
        Map<String, Object> extraOne = new HashMap<>();
        extraOne.put("userIp", "127.0.0.1");
        if (user.banned) {
            return envelope(9010, "该账号已被封禁");
        }
        if (user.cancellationId != null) {
            user.tempToken = UUID.randomUUID().toString();
            extraOne.put("oneTempToken", user.tempToken);
            Map<String, Object> answer = envelope(9009, "该账号正在注销中");
            answer.put("uid", user.uid);
            answer.put("extraOne", extraOne);
            return answer;
        }
        extraOne.put("oneNewUserFlag", user.loggedInBefore ? 0 : 1);
        user.loggedInBefore = true;
        user.token = UUID.randomUUID().toString();
        Map<String, Object> answer = envelope(0, "ok");
        answer.put("uid", user.uid);
        answer.put("token", user.token);
        answer.put("extraOne", extraOne);
        return answer;
    }

    private static User loggedIn(JsonObject body) {
        User user = byUid(text(body, "uid"));
        return user != null && user.token != null && user.token.equals(text(body, "token")) ? user : null;
    }

    private Map<String, Object> preBilling(JsonObject body) {
        if (loggedIn(body) == null) {
            return envelope(9101, "登录已失效，请重新登录");
        }
        JsonObject order = body.has("order") ? body.getAsJsonObject("order") : new JsonObject();
        if (text(body, "sign").isEmpty() || text(order, "orderNum").isEmpty()) {
            return envelope(9102, "订单参数错误");
        }
        String orderId = "OS" + IDS.incrementAndGet();
        order.addProperty("uid", text(body, "uid"));
        ORDERS.put(orderId, order);
        Map<String, Object> extraOne = new LinkedHashMap<>();
        extraOne.put("orderId", orderId);
        extraOne.put("productId", text(order, "productId"));
        extraOne.put("price", text(order, "price"));
        Map<String, Object> answer = envelope(0, "ok");
        answer.put("orderId", orderId);
        answer.put("extraOne", extraOne);
        return answer;
    }

    private Map<String, Object> otherInfo(JsonObject body) {
        if (byUid(text(body, "uid")) == null) {
            return envelope(9103, "用户不存在");
        }
        CHANNEL_USER_INFO.put(text(body, "uid"), body);
        return envelope(0, "ok");
    }

    private static Map<String, Object> newApi(int code, String message, Map<String, String> result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }

    private static User withTempToken(JsonObject body) {
        User user = byUid(text(body, "userId"));
        return user != null && user.tempToken != null && user.tempToken.equals(text(body, "tempToken")) ? user : null;
    }

    private Map<String, Object> cancellationCheck(JsonObject body) {
        User user = withTempToken(body);
        if (user == null) {
            return newApi(1, "临时凭证无效", null);
        }
        Map<String, String> result = new LinkedHashMap<>();
        result.put("cancellationId", user.cancellationId == null ? "0" : user.cancellationId);
        result.put("userId", user.uid);
        result.put("cancelable", user.cancelable ? "1" : "0");
        result.put("msg", user.cancelable ? "您的账号正在注销中，撤回注销后可继续使用" : "您的账号正在注销中，无法撤回");
        return newApi(0, "ok", result);
    }

    private Map<String, Object> cancellationCancel(JsonObject body) {
        User user = withTempToken(body);
        if (user == null || user.cancellationId == null || !user.cancellationId.equals(text(body, "cancellationId"))) {
            return newApi(1, "注销申请不存在", null);
        }
        if (!user.cancelable) {
            return newApi(2, "该注销申请无法撤回", null);
        }
        user.cancellationId = null;
        user.tempToken = null;
        return newApi(0, "已撤回注销，请重新登录", null);
    }
}
