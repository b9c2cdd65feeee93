/*
 * Stand-in for the activity SDK's servers (not rebuilt): the activity, asset (COS), GME voice,
 * moment and redeem APIs on one port. Requests are form posts; each is checked against its
 * signature ("sign" = MD5 hex of the other values in key order followed by the app's secret, or
 * for the redeem API the client key of "cid") and refused when "t" is more than five minutes off.
 * Answers use the APIs' envelopes: {"code","message","result"} ({"code","message","data"} for
 * redeem). Assets, voice rooms, moment users, moments, seen roles and redeemed codes are kept in
 * memory.
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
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
import java.util.concurrent.atomic.AtomicInteger;

public class ActivityApis implements HttpHandler {
    public static final int BAD_SIGN = 401;
    public static final int EXPIRED = 402;
    public static final int INVALID_CODE = 1001;
    public static final int CODE_USED = 1002;
    private static final long MAX_CLOCK_SKEW_MS = 5 * 60 * 1000;
    /** The apps the servers know, with their signing secrets. */
    static final Map<String, String> APP_SECRETS = Map.of("10001", "act-secret-10001", "10002", "act-secret-10002");
    /** The redeem clients (cid) with their keys. */
    static final Map<String, String> REDEEM_KEYS = Map.of("gc-1001", "gc-key-1001");
    /** The gift codes the game has issued; each can be redeemed once per role. */
    static final Set<String> ISSUED_CODES = Set.of("WELCOME2026", "SPRING2026");
    /** The activities on offer: id, type, title, page. */
    static final List<String[]> ACTIVITIES = List.of(
            new String[]{"101", "1", "Daily sign-in", "http://127.0.0.1:18084/page/101"},
            new String[]{"102", "2", "Face picture", "http://127.0.0.1:18084/page/102"},
            new String[]{"103", "2", "Spring festival", "http://127.0.0.1:18084/page/103"});

    private final Gson gson = new Gson();
    private final Map<String, Map<String, String>> assets = new HashMap<>();
    private final Map<String, Set<String>> roomMembers = new HashMap<>();
    private final Map<String, Map<String, Object>> rolesByUser = new HashMap<>();
    private final Set<String> redeemed = new HashSet<>();
    private final AtomicInteger momentIds = new AtomicInteger();
    private final List<Map<String, String>> moments = new ArrayList<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> form = StandInServer.form(new String(StandInServer.body(exchange), StandardCharsets.UTF_8));
        Object answer = path.contains("/api/redeemCode/verify") || path.contains("/api/get/roles")
                ? redeem(path, form) : api(path, form, exchange.getRequestHeaders().getFirst("X-Client-Data"));
        StandInServer.send(exchange, answer == null ? 404 : 200, "application/json", answer == null ? "{}" : gson.toJson(answer));
    }

    private Map<String, Object> api(String path, Map<String, String> form, String clientData) {
        String appId = form.get("appId");
        if (appId == null && clientData != null) {
            appId = gson.fromJson(new String(Base64.getDecoder().decode(clientData), StandardCharsets.UTF_8), JsonObject.class)
                    .get("appId").getAsString();
        }
        String secret = appId == null ? null : APP_SECRETS.get(appId);
        if (secret == null || !sign(form, secret).equals(form.get("sign"))) {
            return envelope(BAD_SIGN, "invalid sign", null);
        }
        if (Math.abs(System.currentTimeMillis() - Long.parseLong(form.get("t"))) > MAX_CLOCK_SKEW_MS) {
            return envelope(EXPIRED, "request expired", null);
        }
        switch (path) {
            case "/api/asset/put":
                assets.put(form.get("uuid"), new LinkedHashMap<>(Map.of("uuid", form.get("uuid"), "url", form.get("url"),
                        "roleId", form.get("roleId"), "appId", appId)));
                return envelope(0, "ok", null);
            case "/api/asset/get":
                Map<String, String> asset = assets.get(form.get("uuid"));
                return asset == null ? envelope(404, "no asset " + form.get("uuid"), null) : ok(urlOf(asset));
            case "/api/asset/getBatch":
                List<Object> found = new ArrayList<>();
                for (String uuid : form.get("uuids").split(",")) {
                    if (assets.containsKey(uuid)) {
                        found.add(urlOf(assets.get(uuid)));
                    }
                }
                return ok(found);
            case "/api/player/sign/check":
                Map<String, String> file = assets.get(form.get("fileId"));
                return ok(file != null && file.get("roleId").equals(form.get("roleId"))
                        && md5(form.get("fileId") + form.get("roleId") + secret).equals(form.get("playerSign")));
            case "/api/app/pathRule":
                return ok(Map.of("bucket", "app-" + appId, "region", "local", "path", form.get("businessType") + "/"));
            case "/api/gme/checkText":
                return ok(check(form.get("content")));
            case "/api/gme/checkVoice":
                String voice = form.get("voiceUrl");
                return ok(Map.of("pass", voice.startsWith("http://") || voice.startsWith("https://"), "text", voice));
            case "/api/asr/checkAndSpam":
                return ok(check(form.getOrDefault("content", "")));
            case "/api/gme/config":
                roomMembers.computeIfAbsent(form.get("roomId"), k -> new HashSet<>()).add(form.get("userId"));
                return ok(Map.of("appId", appId, "roomId", form.get("roomId"),
                        "authBuffer", md5(appId + form.get("roomId") + form.get("userId") + secret)));
            case "/api/gme/roomInfo":
                return ok(Map.of("roomId", form.get("roomId"), "memberCount", roomMembers.getOrDefault(form.get("roomId"), Set.of()).size()));
            case "/api/license/getLicense":
                return ok(Map.of("license", md5(form.get("packageName") + appId + form.get("businessType") + secret),
                        "expireTime", System.currentTimeMillis() + 24 * 3600 * 1000L));
            case "/api/login":
                if (form.get("token").isEmpty() || form.get("uid").isEmpty()) {
                    return envelope(2001, "not logged in", null);
                }
                seeRole(form.get("uid"), form.get("roleId"), form.get("roleName"), form.get("serverId"), form.get("serverName"),
                        Integer.parseInt(form.get("roleLevel")));
                return ok(Map.of("userId", "m" + md5(appId + form.get("uid")).substring(0, 12), "nickname", form.get("roleName"),
                        "token", md5(form.get("token") + secret)));
            case "/api/moment/publish":
                if (form.get("content").isEmpty() && !form.containsKey("picList") && !form.containsKey("video")) {
                    return envelope(2002, "empty moment", null);
                }
                moments.add(form);
                return ok(Map.of("momentId", String.valueOf(momentIds.incrementAndGet())));
            case "/activity/mobile/getActListByTypeAndScene":
                List<String> types = Arrays.asList(form.getOrDefault("types", "").split(","));
                List<Object> list = new ArrayList<>();
                for (String[] act : ACTIVITIES) {
                    if (types.contains(act[1])) {
                        list.add(Map.of("actId", act[0], "type", act[1], "title", act[2], "url", act[3]));
                    }
                }
                return ok(list);
            default:
                return null;
        }
    }

    private Map<String, Object> redeem(String path, Map<String, String> form) {
        String key = REDEEM_KEYS.get(form.get("cid"));
        if (key == null || !sign(form, key).equals(form.get("sign"))) {
            return redeemEnvelope(BAD_SIGN, "invalid sign", null);
        }
        if (Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(form.get("timestamp"))) > MAX_CLOCK_SKEW_MS / 1000) {
            return redeemEnvelope(EXPIRED, "request expired", null);
        }
        if (path.endsWith("/get/roles")) {
            List<Object> roles = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> role : rolesByUser.entrySet()) {
                boolean serverMatches = !form.containsKey("serverId") || form.get("serverId").equals(role.getValue().get("serverId"));
                if (role.getValue().get("userId").equals(form.get("userId")) && serverMatches) {
                    roles.add(role.getValue());
                }
            }
            return redeemEnvelope(0, "ok", roles);
        }
        String code = form.get("redeemCode");
        if (!ISSUED_CODES.contains(code)) {
            return redeemEnvelope(INVALID_CODE, "invalid code", null);
        }
        if (!redeemed.add(code + "/" + form.get("roleId"))) {
            return redeemEnvelope(CODE_USED, "code already redeemed", null);
        }
        seeRole(form.get("userId"), form.get("roleId"), "", form.get("serverId"), "", Integer.parseInt(form.get("roleLevel")));
        return redeemEnvelope(0, "ok", null);
    }

    private void seeRole(String userId, String roleId, String roleName, String serverId, String serverName, int level) {
        Map<String, Object> role = rolesByUser.computeIfAbsent(userId + "/" + roleId, k -> new LinkedHashMap<>());
        role.put("userId", userId);
        role.put("roleId", roleId);
        role.put("serverId", serverId);
        role.put("lev", level);
        role.put("lastLogin", System.currentTimeMillis() / 1000);
        if (!roleName.isEmpty()) {
            role.put("roleName", roleName);
        }
        if (!serverName.isEmpty()) {
            role.put("serverName", serverName);
        }
    }

    private static Map<String, Object> check(String text) {
        boolean pass = !text.toLowerCase().contains("cheat");
        return Map.of("pass", pass, "text", pass ? text : text.replaceAll("(?i)cheat", "*****"));
    }

    private static Map<String, String> urlOf(Map<String, String> asset) {
        return Map.of("uuid", asset.get("uuid"), "url", asset.get("url"));
    }

    private static Map<String, Object> ok(Object result) {
        return envelope(0, "ok", result);
    }

    private static Map<String, Object> envelope(int code, String message, Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> redeemEnvelope(int code, String message, Object data) {
        Map<String, Object> answer = envelope(code, message, null);
        answer.remove("result");
        answer.put("data", data);
        return answer;
    }

    /** MD5 hex of the values other than "sign", in key order, followed by the secret. */
    static String sign(Map<String, String> form, String secret) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : new TreeMap<>(form).entrySet()) {
            if (!field.getKey().equals("sign")) {
                text.append(field.getValue());
            }
        }
        return md5(text.append(secret).toString());
    }

    static String md5(String text) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
