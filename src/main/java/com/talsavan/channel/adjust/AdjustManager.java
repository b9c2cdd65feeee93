/*
 * Wraps the Adjust SDK in a single enum instance. initAdjust sets up production tracking, hooks
 * activity lifecycle events and registers an attribution listener, and each event method builds an
 * AdjustEvent from a token and sends it. Attribution is turned into a JSON object and delivered
 * through the static AdjustCallback, first as code 7 with the JSON text and then as code 8 with
 * the adid. This happens when the SDK reports a change, and again on every activity start once
 * attribution is known. initAdjust has to run first, because both attribution paths use the
 * callback it stores. A customId of "0" means no user parameters are attached to an event.
 */
package com.talsavan.channel.adjust;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>AdjustManager</p>
 * <p>Adjust 追踪管理器 </p>
 *
 */

public enum AdjustManager {
    INSTANCE;
    /**
     * Static so the nested lifecycle class, which holds no reference to the enum instance, can
     * reach it. It is null before the first initAdjust call and is replaced on each later call.
     */
    static AdjustCallback mCallback;
    /**
     * 初始化 Adjust
     */

    public void initAdjust(Application mApplication, String appToken, AdjustCallback callback) {
        // Stored first so the listener and lifecycle hooks set up below already have a target.
        mCallback = callback;
        // Always the production environment; this method offers no sandbox switch.
        AdjustConfig config = new AdjustConfig(mApplication, appToken, AdjustConfig.ENVIRONMENT_PRODUCTION);
        // Silences the SDK's own logging.
        config.setLogLevel(LogLevel.SUPRESS);
        // Registered on the application, so every activity's start, resume and pause reaches the
        // hooks below. Calling initAdjust twice registers a second set.
        mApplication.registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
        //此监听器会接收到一个归因的启动。
        //它在应用程序启动并为活动用户点击现有归因链接时被调用。
        config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
            @Override
            public void onAttributionChanged(AdjustAttribution attribution) {
                // Each attribution field is copied under its own key. Android's JSONObject.put
                // removes a key whose value is null, so a missing field is absent rather than
                // null.
                JSONObject jsonObject =new JSONObject();
                try {
                    jsonObject.put("adid", attribution.adid);
                    jsonObject.put("adgroup", attribution.adgroup);
                    jsonObject.put("campaign", attribution.campaign);
                    jsonObject.put("clickLabel", attribution.clickLabel);
                    jsonObject.put("costCurrency", attribution.costCurrency);
                    jsonObject.put("costType", attribution.costType);
                    jsonObject.put("creative", attribution.creative);
                    jsonObject.put("fbInstallReferrer", attribution.fbInstallReferrer);
                    jsonObject.put("network", attribution.network);
                    jsonObject.put("trackerName", attribution.trackerName);
                    jsonObject.put("trackerToken", attribution.trackerToken);
                } catch (JSONException e) {
                    // A JSONException is rethrown unchecked instead of being sent to the callback.
                    throw new RuntimeException(e);
                }
                Log.e("AdjustConfig", "attribution.toString()" + jsonObject);
                // Two calls per attribution: code 7 carries the whole JSON text, and code 8
                // carries only the adid, which may be null.
                mCallback.onAdjustData(7,String.valueOf(jsonObject));
                mCallback.onAdjustData(8,attribution.adid);
            }
        });
        // Starts the SDK with the finished config.
        Adjust.onCreate(config);
    }


    /**
     * 注册完成事件
     */

    public void registrationEvent(String customId, String eventToken, String huntapp) {
        // The event token selects which Adjust event is recorded. user_id and hunt_app are added
        // as callback parameters only when customId is not "0", so huntapp is ignored for
        // anonymous calls.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }


    /**
     * 加入购物车事件
     */

    public void initiatedCheckoutEvent(String customId, String eventToken, String huntapp) {
        // Same body as registrationEvent; only the token passed in tells the events apart.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 完成订单事件
     */

    public void finishPurchaseEvent(String customId, String eventToken, double money, String currency, String orderNumber, String huntapp) {
        // Three independent "0" checks decide what is attached. For example, customId "42", money
        // 9.99, currency "USD" and orderNumber "0" give user_id, hunt_app, revenue 9.99 USD and
        // money/currency parameters, but no order id.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        if (!"0".equals(currency)) {
            // Revenue is set only with a real currency; money is ignored when currency is "0".
            adjustEvent.setRevenue(money, currency);
            // String.valueOf of a double, so 10 becomes "10.0" in the parameter.
            adjustEvent.addCallbackParameter("money", String.valueOf(money));
            adjustEvent.addCallbackParameter("currency", currency);
        }
        if (!"0".equals(orderNumber)) {
            // The order number goes both to the event's order id and to an order_number callback
            // parameter.
            adjustEvent.setOrderId(orderNumber);
            adjustEvent.addCallbackParameter("order_number", orderNumber);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 第一次支付
     */

    public void firstPurchaseEvent(String customId, String eventToken, String huntapp) {
        // Like the other single-token events, this differs only in the token the caller supplies.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 创建角色
     */

    public void createRoleEvent(String customId, String eventToken, String huntapp) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 第2次登录
     */

    public void nextLogin(String customId, String eventToken, String huntapp) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }


    /**
     * 角色升级
     */

    public void upgradeRoleEvent(String customId, String eventToken, String huntapp) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * VIP升级
     */

    public void upgradeVIPEvent(String customId, String eventToken, String huntapp) {
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 解锁等级
     */

    public void upgradeUnlocklvEvent(String customId, String eventToken, String huntapp) {
        // Same pattern again: with customId "0", only the bare token is tracked.
        AdjustEvent adjustEvent = new AdjustEvent(eventToken);
        if (!"0".equals(customId)) {
            adjustEvent.addCallbackParameter("user_id", customId);
            adjustEvent.addCallbackParameter("hunt_app", huntapp);
        }
        Adjust.trackEvent(adjustEvent);
    }

    /**
     * 管理 Adjust 事件的生命周期
     */
    private static final class AdjustLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

        /**
         * Runs on every activity start. If the SDK already holds an attribution, it is sent again
         * as codes 7 and 8, so the callback can receive the same attribution many times and must
         * tolerate repeats.
         */
        @Override
        public void onActivityStarted(Activity activity) {
            AdjustAttribution adjustAttribution = Adjust.getAttribution();
            if (adjustAttribution != null) {
                JSONObject jsonObject =new JSONObject();
                try {
                    jsonObject.put("adid", adjustAttribution.adid);
                    jsonObject.put("adgroup", adjustAttribution.adgroup);
                    jsonObject.put("campaign", adjustAttribution.campaign);
                    jsonObject.put("clickLabel", adjustAttribution.clickLabel);
                    jsonObject.put("costCurrency", adjustAttribution.costCurrency);
                    jsonObject.put("costType", adjustAttribution.costType);
                    jsonObject.put("creative", adjustAttribution.creative);
                    jsonObject.put("fbInstallReferrer", adjustAttribution.fbInstallReferrer);
                    jsonObject.put("network", adjustAttribution.network);
                    jsonObject.put("trackerName", adjustAttribution.trackerName);
                    jsonObject.put("trackerToken", adjustAttribution.trackerToken);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                Log.e("AdjustConfig", "attribution.toString()" + jsonObject);
                // Relies on the mCallback stored by initAdjust, the only place these hooks are
                // registered.
                mCallback.onAdjustData(7,String.valueOf(jsonObject));
                mCallback.onAdjustData(8,adjustAttribution.adid);
            }

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Adjust session tracking depends on these resume and pause calls.
            Adjust.onResume();
        }

        @Override
        public void onActivityPaused(Activity activity) {
            Adjust.onPause();
        }

        /**
         * Create, stop, save-state and destroy need no Adjust calls.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    }
}
