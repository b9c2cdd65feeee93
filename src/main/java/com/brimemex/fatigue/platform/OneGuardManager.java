/*
 * Wraps OneGuardServiceManager behind a lazily created single instance. init builds an InitConfig
 * from the caller's app id and key, a domain read from the string resource named
 * lib_fatigue_guard_domain, and the MAIN_LAND SDK type, then hands it over with the application
 * context. Every public method first runs the same class probe, so when the library is absent each
 * call logs and returns.
 */
package com.brimemex.fatigue.platform;

import android.content.Context;

import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.ResourceUtil;
import com.wellevia.onegameguard.InitConfig;
import com.wellevia.onegameguard.OneGuardServiceManager;
import com.wellevia.onegameguard.SDKTYPE;
import com.wellevia.onegameguard.UserInfoConfig;

/**
 * @className: OneGuardManager
 * @packageName: com.brimemex.fatigue.platform
 */
public class OneGuardManager {

    /**
     * Set once init reaches OneGuardServiceManager.init; it only short-cuts the class probe.
     */
    private boolean initialized = false;

    private static class SingletonHolder {
        public static final OneGuardManager INSTANCE = new OneGuardManager();
    }

    private OneGuardManager() {
    }

    public static OneGuardManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 初始化OneGuard SDK
     */
    public void init(Context context, int appId, String appKey) {
        Logger2.debug("FatiguePlatform", "OneGuardManager init sdk");
        if (isOneGuardExcluded()) {
            Logger2.debug("FatiguePlatform", "OneGuardManager init OneGuardManager not found return");
            return;
        }
        if (context != null) {
            // The domain comes from an app string resource looked up by name, so each host app
            // sets it through its own resources.
            InitConfig.Builder builder = new InitConfig.Builder(). setAppId(appId)
                    .setAppKey(appKey)
                    .setDomain(context.getString(ResourceUtil.getResourceId(context, "lib_fatigue_guard_domain", "string")))
                    .setSDKType(SDKTYPE.MAIN_LAND);

            OneGuardServiceManager.getInstance().init(context.getApplicationContext(), builder.build());

            // Set only after the SDK init call returns; if that call throws, the flag stays false
            // and later calls keep probing for the class.
            initialized = true;
        } else {
            Logger2.debug("FatiguePlatform", "OneGuardManager init context null!");
        }
    }

    /**
     * 设置oneGuard用户信息
     */
    public void setGameInfo(String userId, int serverId, String roleId, String token) {
        Logger2.debug("FatiguePlatform", "OneGuardManager setGameInfo userId=" + userId + ", serverId=" + serverId + ", roleId=" + roleId + ", token=" + (token == null ? "null" : "******"));
        // This checks only that the class exists, not that init ran, so user info can be sent
        // before initialization.
        if (isOneGuardExcluded()) {
            Logger2.debug("FatiguePlatform", "OneGuardManager setGameInfo not init");
            return;
        }
        // serverId is sent as its decimal string; the token argument appears only in the masked
        // log line and is never passed to the SDK.
        UserInfoConfig.Builder builder = new UserInfoConfig.Builder()
                .setUserId(userId)
                .setRoldId(roleId)
                .setServerId(String.valueOf(serverId));
        OneGuardServiceManager.getInstance().setUserInfo(builder.build());

    }

    /**
     * onStart and onStop are forwarded whenever the library is present, again without checking
     * init.
     */
    public void onStart() {
        Logger2.debug("FatiguePlatform", "OneGuardManager onStart");
        if (isOneGuardExcluded()) {
            Logger2.debug("FatiguePlatform", "OneGuardManager onStart not found return");
            return;
        }
        OneGuardServiceManager.getInstance().onStart();
    }

    public void onStop() {
        Logger2.debug("FatiguePlatform", "OneGuardManager onStop");
        if (isOneGuardExcluded()) {
            Logger2.debug("FatiguePlatform", "OneGuardManager onStop not found return");
            return;
        }
        OneGuardServiceManager.getInstance().onStop();
    }

    /**
     * After init this returns false without probing; before it, Class.forName runs on each call,
     * and catching Error as well as Exception also covers linkage errors such as
     * NoClassDefFoundError.
     */
    private boolean isOneGuardExcluded() {
        if (initialized) {
            return false;
        }
        try {
            Class.forName("com.wellevia.onegameguard.OneGuardServiceManager");
            return false;
        } catch (Exception e) {
            Logger2.debug("FatiguePlatform", "OneGuard isOneGuardExclude exception return");
            return true;
        } catch (Error e) {
            Logger2.debug("FatiguePlatform", "OneGuard isOneGuardExclude error return");
            e.printStackTrace();
            return true;
        }
    }
}
