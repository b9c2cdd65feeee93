/*
 * Static entry point that passes a FunctionConfig to two singleton modules, ExtensionAPI and
 * FatigueAPI, and forwards user info and start/stop events to both. initConfig must run first. It
 * checks the config and context, then sets up each module only when its sub-config is present,
 * filling in a channel id and app version that the config leaves unset. Every later call reaches
 * the same getInstance singletons, so whatever initConfig set up is shared with them.
 */
package com.brimemex.onefunction.open;

import android.content.Context;
import android.text.TextUtils;

import com.brimemex.fatigue.util.ContextUtil;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.brimemex.onefunction.open.sub.ExtensionAPI;
import com.brimemex.onefunction.open.sub.FatigueAPI;

/**
 * 提供游戏调用api，联合防沉迷、扩展功能
 */
public class OneFunctionSDK {


    /**
     * 初始化sdk配置
     */
    public static void initConfig(Context context, FunctionConfig functionConfig) {
        if (functionConfig == null) {
            throw new RuntimeException("initConfig's functionConfig is null");
        }

        // The config is logged before the context is checked, so a null context still produces
        // this log line before the exception.
        Logger2.info("FatiguePlatform",
                "initConfig start appId is " + functionConfig.getAppId()
                        + "\nchannelId is " + functionConfig.getChannelId() + "\nappVersion is "
                        + functionConfig.getAppVersion());

        if (context == null) {
            throw new RuntimeException("initConfig's context is null");
        }

        // A missing appKey is only logged as a warning; initialization continues and passes the
        // empty key on.
        if (TextUtils.isEmpty(functionConfig.getAppKey())) {
            Logger2.warn("FatiguePlatform", "initConfig's appKey is null");
        }

        if (functionConfig.getExtensionConfig() != null) {
            // A channel id of zero or less means unset and is replaced by OneUtil.getChannelId():
            // 0 or -1 becomes that value, while 5 stays 5.
            extensionAPI().init(context, functionConfig.getAppId(), functionConfig.getAppKey(),
                    functionConfig.getChannelId() <= 0 ? OneUtil.getChannelId()
                            : functionConfig.getChannelId());
        }
        if (functionConfig.getFatigueConfig() != null) {
            // An empty appVersion falls back to the version name read from the application
            // context, so callers may leave it blank.
            fatigueAPI().init(context,
                    TextUtils.isEmpty(functionConfig.getAppVersion()) ?
                            ContextUtil.getVersionName(context.getApplicationContext()) :
                            functionConfig.getAppVersion(),
                    functionConfig.getAppId(), functionConfig.getAppKey(),
                    functionConfig.getChannelId() <= 0 ? OneUtil.getChannelId()
                            : functionConfig.getChannelId(),
                    functionConfig.getFatigueConfig() != null && functionConfig.getFatigueConfig()
                            .isHasToast());
        }

    }

    /**
     * 设置gameUserInfo
     */
    public static void setGameUserInfo(Context context, GameUserInfo gameUserInfo) {
        // gameUserInfo must not be null: both modules receive it first, then toString is called on
        // it for the log.
        extensionAPI().setGameUserInfo(gameUserInfo);
        fatigueAPI().setGameUserInfo(gameUserInfo);
        Logger2.info("FatiguePlatform", "gameUserInfo=" + gameUserInfo.toString());
    }

    /**
     * 获取FatigueAPI
     *
     * @return FatigueAPI 防沉迷功能
     */
    public static FatigueAPI fatigueAPI() {
        return FatigueAPI.getInstance();
    }

    /**
     * 获取ExtensionAPI
     *
     * @return ExtensionAPI 扩展功能
     */
    public static ExtensionAPI extensionAPI() {
        return ExtensionAPI.getInstance();
    }

    /**
     * 通知防沉迷及扩展功能onStart
     */
    public static void onStart() {
        // On start the fatigue module is notified before the extension module, and onStop keeps
        // the same order.
        fatigueAPI().onStart();
        extensionAPI().onStart();
    }

    /**
     * 通知防沉迷及扩展功能onStop
     */
    public static void onStop() {
        fatigueAPI().onStop();
        extensionAPI().onStop();
    }
}
