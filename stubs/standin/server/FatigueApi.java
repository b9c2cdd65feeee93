/*
 * Stand-in for the game's function-SDK servers (not rebuilt), on port 18083: anti-addiction and
 * real-name certification, activation codes, redeem codes and the role list, PC QR login, the ACE
 * key, the guard's log config with its COS credentials, and the compliance page. All state is in
 * memory; apps, activation codes, redeem codes and PC login QR codes are registered through its
 * console paths (/console/...), which the static methods call as the publisher's console would.
 */
package standin.server;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class FatigueApi implements HttpHandler {
    /** Seconds between heartbeats, and a guest's daily playing time. */
    static final int HEARTBEAT_SECONDS = 300;
    static final int GUEST_SECONDS_PER_DAY = 3600;
    /** Log uploads a device may make a day. */
    static final int UPLOADS_PER_DAY = 3;

    private static final Gson GSON = new Gson();
    private static final Map<String, String[]> APPS = new HashMap<>();
    private static final Map<String, Set<String>> ACTIVATION_CODES = new HashMap<>();
    private static final Set<String> ACTIVATED = new HashSet<>();
    private static final Map<String, Set<String>> REDEEM_CODES = new HashMap<>();
    private static final Set<String> REDEEMED = new HashSet<>();
    private static final Map<String, String> PC_LOGINS = new HashMap<>();
    private static final Map<String, User> USERS = new HashMap<>();

    private static class User {
        LocalDate birth;
        LocalDate onlineDay = LocalDate.now();
        long onlineSeconds;
        final Map<String, Map<String, Object>> roles = new LinkedHashMap<>();
    }

    /** Registers an app; with an ACE app id, ACE is on and its game key is handed out encrypted. */
    public static void registerApp(int appId, String appKey, int aceAppId, String aceGameKey) {
        console("/console/app?appId=" + appId + "&appKey=" + appKey + "&aceAppId=" + aceAppId + "&aceGameKey=" + aceGameKey);
    }

    /** Issues an activation code: an app with codes asks each user for one. */
    public static void addActivationCode(int appId, String code) {
        console("/console/actcode?appId=" + appId + "&code=" + code);
    }

    /** Issues a redeem code, good once for each role. */
    public static void addRedeemCode(int appId, String code) {
        console("/console/redeemcode?appId=" + appId + "&code=" + code);
    }

    /** A QR code that the PC client shows for its login. */
    public static String newPcLoginQr() {
        return console("/console/pcqr");
    }

    /** The user who confirmed the PC login of this QR code, or "". */
    public static String pcLoginUser(String qr) {
        return console("/console/pclogin?qr=" + qr);
    }

    /**
     * The publisher's console: a request to whichever server holds the port (in a test JVM, that
     * may be the copy of another class loader), answered with its text.
     */
    private static String console(String pathAndQuery) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + StandInServer.HOST + ":18083" + pathAndQuery).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String consoleAnswer(String path, Map<String, String> q) {
        String appId = q.get("appId");
        switch (path) {
            case "/console/app":
                APPS.put(appId, new String[]{q.get("appKey"), q.get("aceAppId"), q.get("aceGameKey")});
                return "ok";
            case "/console/actcode":
                ACTIVATION_CODES.computeIfAbsent(appId, k -> new HashSet<>()).add(q.get("code"));
                return "ok";
            case "/console/redeemcode":
                REDEEM_CODES.computeIfAbsent(appId, k -> new HashSet<>()).add(q.get("code"));
                return "ok";
            case "/console/pcqr":
                String qr = "pclogin:" + UUID.randomUUID();
                PC_LOGINS.put(qr, null);
                return qr;
            case "/console/pclogin":
                return String.valueOf(PC_LOGINS.getOrDefault(q.get("qr"), ""));
            default:
                return null;
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = StandInServer.form(exchange.getRequestURI().getRawQuery());
        if ("/compliance".equals(path)) {
            StandInServer.send(exchange, 200, "text/html; charset=utf-8", "<html><body><h3>适龄提示与防沉迷说明</h3>"
                    + "<p>本游戏适合18岁以上玩家。未成年人仅可在周五、周六、周日和法定节假日每日20时至21时游戏。</p>"
                    + "<p>渠道：" + q.get("channelId") + "</p></body></html>");
            return;
        }
        if (path.startsWith("/console/")) {
            String text;
            synchronized (FatigueApi.class) {
                text = consoleAnswer(path, q);
            }
            StandInServer.send(exchange, text == null ? 404 : 200, "text/plain; charset=utf-8", text == null ? "no such path" : text);
            return;
        }
        Object reply;
        synchronized (FatigueApi.class) {
            reply = answer(path, q, exchange.getRemoteAddress().getAddress().getHostAddress());
        }
        if (reply == null) {
            StandInServer.send(exchange, 404, "text/plain", "no such path " + path);
        } else {
            StandInServer.send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply));
        }
    }

    private Object answer(String path, Map<String, String> q, String ip) {
        String appId = q.get("appId");
        String userId = q.get("userId");
        switch (path) {
            case "/getconfig":
                return guard(0, "ok", Map.of("iosAheConfig", "{\"upload_period_time_day\":" + UPLOADS_PER_DAY + "}"));
            case "/newapi/ahe/getCosConfig":
                return cosConfig(q);
            case "/ace/param":
                return reply(0, "ok", aceParam(appId));
            default:
                break;
        }
        if (isEmpty(userId)) {
            return reply(1001, "未登录", null);
        }
        User user = USERS.computeIfAbsent(appId + "/" + userId, k -> new User());
        switch (path) {
            case "/fatigue/preLogin":
            case "/fatigue/roleLogout":
                return reply(0, "ok", baseInfo(appId, userId, user, ip));
            case "/fatigue/roleLogin":
                Map<String, Object> role = new LinkedHashMap<>();
                role.put("serverId", Integer.parseInt(q.getOrDefault("serverId", "0")));
                role.put("roleId", q.get("roleId"));
                role.put("lastLoginTime", System.currentTimeMillis());
                user.roles.put(q.get("serverId") + "/" + q.get("roleId"), role);
                return reply(0, "ok", baseInfo(appId, userId, user, ip));
            case "/fatigue/heartbeat":
                playedToday(user).onlineSeconds += HEARTBEAT_SECONDS;
                return reply(0, "ok", baseInfo(appId, userId, user, ip));
            case "/certify/info":
                return reply(0, "ok", Map.of("status", user.birth != null ? 1 : 0, "info", user.birth != null ? "已实名" : "未实名"));
            case "/certify/submit":
                return certify(user, q.get("realName"), q.get("idNumber"));
            case "/cdkey/query":
                boolean needCode = ACTIVATION_CODES.containsKey(appId) && !ACTIVATED.contains(appId + "/" + userId);
                return new CdkeyReply(needCode);
            case "/cdkey/exchange":
                Set<String> codes = ACTIVATION_CODES.get(appId);
                if (codes == null || !codes.remove(q.get("code"))) {
                    return reply(3001, "激活码无效或已被使用", null);
                }
                ACTIVATED.add(appId + "/" + userId);
                return reply(0, "激活成功", null);
            case "/c/api/get/roles":
                List<Object> roles = new ArrayList<>();
                for (Map<String, Object> r : user.roles.values()) {
                    if (!q.containsKey("serverId") || r.get("serverId").toString().equals(q.get("serverId"))) {
                        roles.add(r);
                    }
                }
                return reply(0, "ok", roles);
            case "/c/api/redeemCode/verify":
                String code = q.get("redeemCode");
                if (!REDEEM_CODES.getOrDefault(appId, Set.of()).contains(code)) {
                    return reply(4001, "兑换码无效", null);
                }
                if (!REDEEMED.add(appId + "/" + code + "/" + q.get("serverId") + "/" + q.get("roleId"))) {
                    return reply(4002, "该角色已使用过此兑换码", null);
                }
                return reply(0, "兑换成功", null);
            case "/qrcode/login":
                String qr = q.get("qrValue");
                if (!PC_LOGINS.containsKey(qr) || PC_LOGINS.get(qr) != null) {
                    return reply(5001, "二维码已失效，请刷新后重试", null);
                }
                PC_LOGINS.put(qr, userId);
                return reply(0, "登录成功", null);
            default:
                return null;
        }
    }

    private static User playedToday(User user) {
        if (!LocalDate.now().equals(user.onlineDay)) {
            user.onlineDay = LocalDate.now();
            user.onlineSeconds = 0;
        }
        return user;
    }

    /** Adults play; minors only on Friday to Sunday from 20:00 to 21:00; guests an hour a day. */
    private Map<String, Object> baseInfo(String appId, String userId, User user, String ip) {
        playedToday(user);
        LocalDateTime now = LocalDateTime.now();
        int age = user.birth == null ? 0 : Period.between(user.birth, now.toLocalDate()).getYears();
        int bannedType = 0;
        String reason = null;
        String notice = null;
        if (user.birth == null) {
            if (user.onlineSeconds >= GUEST_SECONDS_PER_DAY) {
                bannedType = 1;
                reason = "游客体验时间已用完，请完成实名认证后继续游戏";
            } else if (user.onlineSeconds >= GUEST_SECONDS_PER_DAY - HEARTBEAT_SECONDS) {
                notice = "游客体验时间即将用完，请尽快完成实名认证";
            }
        } else if (age < 18 && !(now.getHour() == 20 && now.getDayOfWeek().getValue() >= DayOfWeek.FRIDAY.getValue())) {
            bannedType = 2;
            reason = "根据国家规定，未成年人仅可在周五、周六、周日每日20时至21时游戏";
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("appId", appId == null ? 0 : Integer.parseInt(appId));
        info.put("userId", userId);
        info.put("status", bannedType == 0 ? 0 : 1);
        info.put("heartbeatInterval", HEARTBEAT_SECONDS);
        info.put("bannedType", bannedType);
        info.put("bannedReason", reason);
        info.put("breakNotice", notice);
        info.put("realUser", user.birth != null ? 1 : 0);
        info.put("civicType", user.birth == null ? 0 : age < 18 ? 2 : 1);
        info.put("age", age);
        info.put("accountType", user.birth != null ? 1 : 0);
        info.put("dayOnlineDuration", user.onlineSeconds);
        info.put("requestIp", ip);
        return info;
    }

    /** A name of 2 to 30 letters and an 18-character resident id with its check digit. */
    private Object certify(User user, String realName, String idNumber) {
        if (isEmpty(realName) || !realName.matches("[\\p{L}·]{2,30}")) {
            return reply(2001, "姓名格式错误", null);
        }
        if (isEmpty(idNumber) || !idNumber.matches("\\d{17}[\\dXx]")) {
            return reply(2002, "身份证号码格式错误", null);
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNumber.charAt(i) - '0') * weights[i];
        }
        LocalDate birth;
        try {
            birth = LocalDate.parse(idNumber.substring(6, 14), DateTimeFormatter.BASIC_ISO_DATE);
        } catch (RuntimeException e) {
            birth = null;
        }
        if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(idNumber.charAt(17)) || birth == null
                || birth.isAfter(LocalDate.now())) {
            return reply(2003, "身份证号码校验失败，请核对后重新输入", null);
        }
        user.birth = birth;
        return reply(0, "实名认证成功", null);
    }

    private Object aceParam(String appId) {
        String[] app = APPS.get(appId);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("enabled", app != null && !isEmpty(app[2]));
        if (app != null && !isEmpty(app[2])) {
            try {
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                String key = app[0].substring(app[0].length() - 16);
                cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
                data.put("aceAppId", Integer.parseInt(app[1]));
                data.put("aceAppKey", Base64.getEncoder().encodeToString(cipher.doFinal(app[2].getBytes(StandardCharsets.UTF_8))));
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    /** Temporary COS credentials, for a request signed as the guard signs it. */
    private Object cosConfig(Map<String, String> q) {
        TreeMap<String, String> signed = new TreeMap<>(q);
        String sign = signed.remove("sign");
        StringBuilder target = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            target.append(target.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        if (sign == null || !sign.equals(md5(target + "YOUR_SIGN_SALT"))) {
            return guard(1, "sign error", null);
        }
        long now = System.currentTimeMillis() / 1000;
        String bucket = "oneguard-" + q.get("oaid");
        Map<String, Object> cos = new LinkedHashMap<>();
        cos.put("tmpSecretId", UUID.randomUUID().toString());
        cos.put("tmpSecretKey", UUID.randomUUID().toString());
        cos.put("sessionToken", UUID.randomUUID().toString());
        cos.put("bucket", bucket);
        cos.put("region", "local");
        cos.put("expiredTime", now + 1800);
        cos.put("currentTime", now);
        cos.put("uploadHost", "https://" + bucket + ".cos.local");
        cos.put("cdnHost", "https://" + bucket + ".cdn.local");
        return guard(0, "ok", cos);
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", code);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    /** The guard's envelope: result, msg, data. */
    private static Map<String, Object> guard(int result, String msg, Object data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("result", result);
        reply.put("msg", msg);
        reply.put("data", data);
        return reply;
    }

    private static class CdkeyReply {
        final int code = 0;
        final String msg;
        final Map<String, Object> result = new LinkedHashMap<>();

        CdkeyReply(boolean needCode) {
            msg = needCode ? "需要激活账号才可以登录，请输入激活码" : "激活成功";
            result.put("openActCode", needCode ? 1 : 0);
            result.put("actCodePrompt", needCode ? "需要激活账号才可以登录，请输入激活码" : null);
        }
    }
}
