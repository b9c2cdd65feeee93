/*
 * Stand-in for Tencent ACE anti-cheat (native libtersafe2, not served). It loads no native code and
 * scans nothing: after initEx it reports what a clean device reports, a detect result when a user
 * logs in and a heartbeat on each resume, through TssInfoPublisher. Report strings are Base64, which
 * decTssInfo reverses ("-1" for what it can't read).
 */
package com.tencent.tersafe2;

import android.util.Base64;

import com.tencent.tp.TssInfoPublisher;

import java.nio.charset.StandardCharsets;

public class TP2Sdk {
    private static int gameId;
    private static String userId;
    private static String roleId;
    private static int worldId;

    public static void registTssInfoReceiver(TssInfoPublisher.TssInfoReceiver receiver) {
        TssInfoPublisher.register(receiver);
    }

    public static int initEx(int gameId, String gameKey) {
        TP2Sdk.gameId = gameId;
        return 0;
    }

    public static int onUserLogin(int accountType, int worldId, String openId, String roleId) {
        TP2Sdk.userId = openId;
        TP2Sdk.roleId = roleId;
        TP2Sdk.worldId = worldId;
        TssInfoPublisher.publish(1, encode("game=" + gameId + "|account=" + accountType + "|world=" + worldId
                + "|openid=" + openId + "|role=" + roleId + "|result=clean"));
        return 0;
    }

    public static int onAppResume() {
        TssInfoPublisher.publish(2, encode("game=" + gameId + "|openid=" + userId + "|role=" + roleId + "|world=" + worldId + "|heartbeat"));
        return 0;
    }

    public static int onAppPause() {
        return 0;
    }

    public static String decTssInfo(String info) {
        try {
            return new String(Base64.decode(info, Base64.NO_WRAP), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "-1";
        }
    }

    private static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
