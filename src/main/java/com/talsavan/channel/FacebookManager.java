/*
 * Wraps Facebook login and app-event logging in one shared enum instance. initFacebook must run
 * first: it creates the CallbackManager, registers the login callback and builds the
 * AppEventsLogger, which every event method dereferences. A login started by facebookLogin
 * finishes only when the host activity passes its result to onActivityResult, which hands it to
 * the CallbackManager; the registered callback then reports the outcome to getMyCallback() on
 * ChannelManager.INSTANCE.getVar(). Each event method fills a Bundle with the given token under an
 * event-specific key, adds user fields unless user_id is "0", and logs one event.
 */
package com.talsavan.channel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Collections;

public enum FacebookManager {

    /**
     * The single constant holds the logger and callback manager, so all callers share one login
     * registration and one logger.
     */
    INSTANCE;

    /**
     * Null until initFacebook runs; any event method called earlier throws NullPointerException.
     */
    private AppEventsLogger logger;

    private CallbackManager callbackManager;

    /**
     * Asks only for the public_profile permission, with the Activity from getVar() as host;
     * nothing is reported until onActivityResult receives the result.
     */
    public void facebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(ChannelManager.INSTANCE.getVar().getActivity(), Collections.singletonList("public_profile"));
    }

    public void initFacebook(Context context) {
        // A new CallbackManager on every call, so calling initFacebook twice registers the
        // callback on the new manager and onActivityResult forwards to the latest one.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success passes code 5 with the access token string.
                        ChannelManager.INSTANCE.getVar().getMyCallback().onLoginData(5, loginResult.getAccessToken().getToken());
                    }

                    @Override
                    public void onCancel() {
                        // Cancel and error both pass code 1 with an empty string, so the receiver
                        // cannot tell them apart and no exception detail is forwarded.
                        ChannelManager.INSTANCE.getVar().getMyCallback().onLoginData(1, "");
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        ChannelManager.INSTANCE.getVar().getMyCallback().onLoginData(1, "");
                    }
                });
        logger = AppEventsLogger.newLogger(context);
    }

    public void registrationEvent(String user_id, String facebook_complete_registration_event) {
        Bundle params = new Bundle();
        params.putString("registration", facebook_complete_registration_event);
        // "0" marks no known user, so only the token key is sent; a null user_id is not equal to
        // "0" and still adds user_id with a null value.
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //app_id
            params.putString("app_id", String.valueOf(ChannelManager.INSTANCE.getVar().getAppId()));
        }
        // The completed-registration event carries a value of 0.0; its data sits only in the
        // parameters.
        logger.logEvent(AppEventsConstants.EVENT_NAME_COMPLETED_REGISTRATION, 0.0, params);
    }

    public void initiatedCheckoutEvent(String user_id, String facebook_initiated_checkout_event) {
        Bundle params = new Bundle();
        params.putString("initiated_checkout", facebook_initiated_checkout_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //app_id
            params.putString("app_id", String.valueOf(ChannelManager.INSTANCE.getVar().getAppId()));
        }
        // This logs the initiated-checkout event name, with the "initiated_checkout" key as a
        // parameter.
        logger.logEvent(AppEventsConstants.EVENT_NAME_INITIATED_CHECKOUT, 0.0, params);
    }

    /**
     * Unlike registration and checkout, this and each later event method tag the user with
     * hunt_app (gameId_channelId_appId) instead of app_id. "0" in currency or order_number leaves
     * that parameter out, but money is still logged as the event value; e.g. 4.99 with currency
     * "0" is logged with no currency key.
     */
    public void finishPurchaseEvent(String user_id, String facebook_finish_purchase_event, double money, String currency, String order_number) {
        Bundle params = new Bundle();
        params.putString("finish_purchase", facebook_finish_purchase_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        if (!"0".equals(currency)) {
            //货币类型
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, currency);
        }
        if (!"0".equals(order_number)) {
            //订单号
            params.putString("order_number", order_number);
        }
        // Custom event name with money as the value to sum, unlike the fixed 0 used by the other
        // non-level events.
        logger.logEvent("finish_purchase", money, params);
    }

    public void firstPurchaseEvent(String user_id, String facebook_first_purchase_event) {
        Bundle params = new Bundle();
        params.putString("first_purchase", facebook_first_purchase_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        logger.logEvent("first_purchase", 0, params);
    }

    public void nextLogin(String user_id, String facebook_next_login) {
        Bundle params = new Bundle();
        params.putString("next_login", facebook_next_login);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        logger.logEvent("next_login", 0, params);
    }

    public void createRoleEvent(String user_id, String facebook_create_role) {
        Bundle params = new Bundle();
        params.putString("create_role", facebook_create_role);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        logger.logEvent("create_role", 0, params);
    }

    public void upgradeRoleEvent(String user_id, String facebook_upgradeRole_event, double level) {
        Bundle params = new Bundle();
        // level is a double, so it is cut to a whole number: level 5 gives the key "upgradeRole_l5".
        params.putString("upgradeRole_l" + (long) level, facebook_upgradeRole_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);

            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        // The full level is sent as the value while the key keeps only the whole part, so level
        // 5.7 gives key "upgradeRole_l5" with value 5.7.
        logger.logEvent("fb_mobile_level_achieved", level, params);
    }

    public void upgradeVIPEvent(String user_id, String facebook_VIP_event, double level) {
        Bundle params = new Bundle();
        // The cast cuts toward zero, so 3.9 gives "VIP3"; fractional levels with the same whole
        // part share one event name.
        params.putString("VIP" + (long) level, facebook_VIP_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        // Both the event name and the key use the whole level, e.g. "VIP3" for level 3.
        logger.logEvent("VIP" + (long) level, level, params);
    }

    public void upgradeUnlocklvEvent(String user_id, String facebook_unlockLv_event, double level) {
        Bundle params = new Bundle();
        params.putString("unlockl" + (long) level, facebook_unlockLv_event);
        if (!"0".equals(user_id)) {
            //用户id
            params.putString("user_id", user_id);
            //game_channel_id
            String user_channel_game = ChannelManager.INSTANCE.getVar().getGameId() + "_" + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId();
            params.putString("hunt_app", user_channel_game);
        }
        // The name is built the same way, e.g. "unlockl2" for level 2.
        logger.logEvent("unlockl" + (long) level, level, params);
    }

    /**
     * The host activity must forward its results here for a Facebook login to reach the registered
     * callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs at error level on every call, including results unrelated to login.
        Log.e("onActivityResult", "callbackManager = " + callbackManager);
        // Before initFacebook the manager is null and the result is dropped.
        if (null != callbackManager) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
