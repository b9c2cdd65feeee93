/*
 * Sends game events to Firebase Analytics through one shared enum instance. initFirebase must run
 * first to obtain the FirebaseAnalytics object, which every event method dereferences. Each method
 * puts the given token under an event-specific key and, unless user_id is "0", adds user_id plus
 * either hunt_app (gameId_channelId_appId) or, in finishPurchaseEvent, app_id, then logs one
 * custom event. The level-based methods put the truncated level into the event name itself and
 * send no separate level value.
 */
package com.talsavan.channel;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public enum FirebaseManager {

    INSTANCE;

    /**
     * Null until initFirebase runs; event calls before then throw NullPointerException.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * A second call to initFirebase overwrites the field with the instance for the new context.
     */
    public void initFirebase(Context context) {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        // The token fetch runs asynchronously and only logs the token; this flag controls nothing
        // else here.
        if (ChannelManager.INSTANCE.getVar().isToLog()) {
            HuntMessagingService.getToken();
        }
    }

    /**
     * Unlike the Facebook version, registration here tags the user with hunt_app rather than
     * app_id.
     */
    public void registrationEvent(String user_id, String registration) {
        Bundle params = new Bundle();
        params.putString("registration", registration);
        // "0" means no known user and leaves only the token key; a null user_id is not "0" and
        // still adds the user fields.
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        mFirebaseAnalytics.logEvent("registration", params);
    }

    public void initiatedCheckoutEvent(String user_id, String initiated_checkout) {
        Bundle params = new Bundle();
        params.putString("registration", initiated_checkout);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        mFirebaseAnalytics.logEvent("initiated_checkout", params);
    }

    public void finishPurchaseEvent(String user_id, String finish_purchase, double money, String currency, String order_number) {
        Bundle params = new Bundle();
        params.putString("finish_purchase", finish_purchase);
        // This method tags the user with app_id, not the hunt_app string the other event methods
        // send.
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //app_id
            params.putString("app_id", String.valueOf(ChannelManager.INSTANCE.getVar().getAppId()));
        }
        // Money is sent only together with a currency, so with currency "0" neither is added; as
        // text, 4.99 becomes "4.99" and 10 becomes "10.0".
        if (!"0".equals(currency)) {
            //金额和货币类型
            params.putString("money", String.valueOf(money));
            params.putString("currency", currency);
        }
        if (!"0".equals(order_number)) {
            //订单号
            params.putString("order_number", order_number);
        }
        mFirebaseAnalytics.logEvent("finish_purchase", params);
    }

    public void firstPurchaseEvent(String user_id, String first_purchase) {
        Bundle params = new Bundle();
        params.putString("first_purchase", first_purchase);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        mFirebaseAnalytics.logEvent("first_purchase", params);
    }

    public void nextLogin(String user_id, String next_login) {
        Bundle params = new Bundle();
        params.putString("next_login", next_login);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        mFirebaseAnalytics.logEvent("next_login", params);
    }

    public void createRoleEvent(String user_id, String firebase_create_role) {
        Bundle params = new Bundle();
        params.putString("create_role", firebase_create_role);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        mFirebaseAnalytics.logEvent("create_role", params);
    }

    public void upgradeRoleEvent(String user_id, String FIREBASE_upgradeRole_event, double level) {
        Bundle params = new Bundle();
        // level is a double, so it is cut to a whole number; the key and the event name come out as, e.g., "upgradeRole_l5".
        params.putString("upgradeRole_l" + (long) level, FIREBASE_upgradeRole_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);

            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        // No numeric value goes with the event, so only the whole part of the level survives: 5.1
        // and 5.9 both log "upgradeRole_l5".
        mFirebaseAnalytics.logEvent("upgradeRole_l" + (long) level, params);
    }

    public void upgradeVIPEvent(String user_id, String firebase_vip_event, double level) {
        Bundle params = new Bundle();
        params.putString("VIP" + (long) level, firebase_vip_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        // The event name changes with the level, e.g. "VIP3", so each level is logged as a
        // separate event.
        mFirebaseAnalytics.logEvent("VIP" + (long) level, params);
    }

    public void upgradeUnlocklvEvent(String user_id, String firebase_unlocklv_event, double level) {
        Bundle params = new Bundle();
        // Key and event name both use the truncated level, e.g. "unlockl2" for 2.0 or 2.5.
        params.putString("unlockl" + (long) level, firebase_unlocklv_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        mFirebaseAnalytics.logEvent("unlockl" + (long) level, params);
    }
}
