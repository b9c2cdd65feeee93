package com.talsavan.channel;

import static com.talsavan.channel.ChannelGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelEventsTest {

    /** The events Facebook's own logger created, as JSON. */
    private static List<JSONObject> facebookEvents() throws Exception {
        List<JSONObject> events = new ArrayList<>();
        for (String message : logs("FacebookSDK.AppEvents")) {
            if (message.startsWith("Created app event '")) {
                events.add(new JSONObject(message.substring(19, message.length() - 1)));
            }
        }
        return events;
    }

    @Test
    public void eventsGoToAdjustFacebookAndFirebaseWithTheAppsToken() throws Exception {
        new ChannelGame().startApplication().startActivity();
        ChannelManager.INSTANCE.registrationEvent("77");
        ChannelManager.INSTANCE.finishPurchaseEvent("77", 4.99, "USD", "A1");
        ChannelManager.INSTANCE.firstPurchaseEvent("0");

        assertEquals(List.of("trackEvent reg042 {user_id=77, hunt_app=5_100_42}",
                "trackEvent fin042 {user_id=77, hunt_app=5_100_42, money=4.99, currency=USD, order_number=A1} revenue=4.99 USD orderId=A1",
                "trackEvent fst042 {}"), logs("Adjust").subList(logs("Adjust").size() - 3, logs("Adjust").size()));
        assertEquals(List.of("registration {hunt_app=5_100_42, registration=reg042, user_id=77}",
                "finish_purchase {app_id=42, currency=USD, finish_purchase=fin042, money=4.99, order_number=A1, user_id=77}",
                "first_purchase {first_purchase=fst042}"),
                logs("FirebaseAnalytics").subList(logs("FirebaseAnalytics").size() - 3, logs("FirebaseAnalytics").size()));
        List<JSONObject> facebook = facebookEvents();
        assertEquals(3, facebook.size());
        assertEquals("fb_mobile_complete_registration", facebook.get(0).getString("_eventName"));
        assertEquals("reg042", facebook.get(0).getString("registration"));
        assertEquals("42", facebook.get(0).getString("app_id"));
        assertEquals("finish_purchase", facebook.get(1).getString("_eventName"));
        assertEquals(4.99, facebook.get(1).getDouble("_valueToSum"), 0);
        assertEquals("USD", facebook.get(1).getString("fb_currency"));
        assertEquals("A1", facebook.get(1).getString("order_number"));
        assertEquals("first_purchase", facebook.get(2).getString("_eventName"));
        assertTrue(!facebook.get(2).has("user_id"));
    }

    private interface Event {
        void send();
    }

    /** The Adjust event token that the event sends for the app, or null when it sends none. */
    private static String tokenSent(int appId, Event event) {
        new ChannelGame().startApplication(appId);
        ShadowLog.clear();
        event.send();
        List<String> tracked = logs("Adjust");
        assertTrue(tracked.toString(), tracked.size() <= 1);
        return tracked.isEmpty() ? null : tracked.get(0).split(" ")[1];
    }

    @Test
    public void eachEventIsSentOnlyForItsAppsAndWhenTheAppReadsItsToken() {
        new ChannelGame().startApplication().startActivity();
        ChannelManager cm = ChannelManager.INSTANCE;

        assertEquals("chk042", tokenSent(42, () -> cm.initiatedCheckoutEvent("7")));
        assertEquals("chk042", tokenSent(48, () -> cm.initiatedCheckoutEvent("7")));
        assertEquals(null, tokenSent(36, () -> cm.initiatedCheckoutEvent("7")));
        assertEquals("cro042", tokenSent(44, () -> cm.createRoleEvent("7")));
        assertEquals("cro042", tokenSent(37, () -> cm.createRoleEvent("7")));
        assertEquals(null, tokenSent(40, () -> cm.createRoleEvent("7")));
        assertEquals("nxt042", tokenSent(48, () -> cm.nextLogin("7")));
        assertEquals(null, tokenSent(40, () -> cm.nextLogin("7")));
        assertEquals("reg042", tokenSent(36, () -> cm.registrationEvent("7")));
        assertEquals(null, tokenSent(34, () -> cm.registrationEvent("7")));
        assertEquals(null, tokenSent(34, () -> cm.finishPurchaseEvent("7", 1, "USD", "A")));
    }

    @Test
    public void upgradeEventsFollowEachAppsLevelList() {
        new ChannelGame().startApplication().startActivity();
        ChannelManager cm = ChannelManager.INSTANCE;

        assertEquals("lv3000", tokenSent(37, () -> cm.upgradeRoleEvent("7", 3)));
        assertEquals("lv5000", tokenSent(37, () -> cm.upgradeRoleEvent("7", 5)));
        assertEquals("lv7000", tokenSent(37, () -> cm.upgradeRoleEvent("7", 7)));
        assertEquals(null, tokenSent(37, () -> cm.upgradeRoleEvent("7", 10)));
        assertEquals("lv5000", tokenSent(40, () -> cm.upgradeRoleEvent("7", 5)));
        assertEquals("lv2200", tokenSent(40, () -> cm.upgradeRoleEvent("7", 22)));
        assertEquals("lv3200", tokenSent(40, () -> cm.upgradeRoleEvent("7", 32)));
        assertEquals(null, tokenSent(40, () -> cm.upgradeRoleEvent("7", 3)));
        assertEquals("lv1000", tokenSent(42, () -> cm.upgradeRoleEvent("7", 10)));
        assertEquals("lv3800", tokenSent(44, () -> cm.upgradeRoleEvent("7", 38)));
        assertEquals("lv5400", tokenSent(48, () -> cm.upgradeRoleEvent("7", 54)));
        assertEquals("lv5900", tokenSent(42, () -> cm.upgradeRoleEvent("7", 59)));
        assertEquals(null, tokenSent(42, () -> cm.upgradeRoleEvent("7", 5)));
        assertEquals(null, tokenSent(36, () -> cm.upgradeRoleEvent("7", 10)));

        assertEquals("vip100", tokenSent(40, () -> cm.upgradeVipEvent("7", 1)));
        assertEquals("vip300", tokenSent(40, () -> cm.upgradeVipEvent("7", 3)));
        assertEquals(null, tokenSent(40, () -> cm.upgradeVipEvent("7", 4)));
        assertEquals(null, tokenSent(42, () -> cm.upgradeVipEvent("7", 1)));
        assertEquals("unl200", tokenSent(40, () -> cm.upgradeUnlockLvEvent("7", 2)));
        assertEquals(null, tokenSent(40, () -> cm.upgradeUnlockLvEvent("7", 3)));
        assertEquals(null, tokenSent(42, () -> cm.upgradeUnlockLvEvent("7", 1)));
    }
}
