package com.brimemex.wmsjs.hunt;

import static com.talsavan.sdk.SdkScreens.back;
import static com.talsavan.sdk.SdkScreens.child;
import static com.talsavan.sdk.SdkScreens.last;
import static com.talsavan.sdk.SdkScreens.received;
import static com.talsavan.sdk.SdkScreens.register;
import static com.talsavan.sdk.SdkScreens.screen;
import static com.talsavan.sdk.SdkScreens.shows;
import static com.talsavan.sdk.SdkScreens.standIn;
import static com.talsavan.sdk.SdkScreens.start;
import static com.talsavan.sdk.SdkScreens.tap;
import static com.talsavan.sdk.SdkScreens.unity;
import static com.talsavan.sdk.SdkScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.talsavan.sdk.enumeration.Language;
import com.google.gson.JsonObject;
import com.talsavan.sdk.SdkScreens;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.HuntVariable;
import com.talsavan.sdk.primary.LocalPreferences;
import com.talsavan.sdk.view.login.ExitView;
import com.talsavan.sdk.view.login.ProtocolView;
import com.talsavan.sdk.view.login.ScoreView;
import com.talsavan.sdk.view.user.NewInformationWebView;
import com.talsavan.sdk.view.user.PaymentView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;
import java.util.List;


import org.robolectric.shadows.ShadowDialog;
import com.talsavan.sdk.view.login.AccRemindView;
import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class HuntChannelTest {
    private final HuntChannel channel = HuntChannel.getInstance();

    @After
    public void settle() {
        SdkScreens.settle();
    }

    private static HuntVariable huntVar() {
        return HuntManager.INSTANCE.getMyHuntVar();
    }


    @Test
    public void initTakesTheServersConfigAndShowsItsNotice() {
        standIn("/stand-in/notice", "title", "Maintenance", "content", "The servers restart at ten");
        try {
            start();
        } finally {
            standIn("/stand-in/notice");
        }
        view("The servers restart at ten");
        tap(LanguageBase.close.getMyData());
        assertFalse(shows("The servers restart at ten"));
        assertTrue(huntVar().getWorkOrder().endsWith("/page/work_order"));
        assertEquals(huntVar().getVersionCode(), last("/init/index").get("version_code").getAsInt());
        assertEquals("1.0", last("/init/index").get("game_version").getAsString());
        assertEquals(huntVar().getPackageName(), last("/init/index").get("package_name").getAsString());
    }

    @Test
    public void aBanNoticeCountsDownWithoutACloseAndLinksTheCommunity() {
        standIn("/stand-in/notice", "title", "Suspended", "content", "Back in an hour", "ban", "3600");
        Activity game;
        try {
            game = start();
        } finally {
            standIn("/stand-in/notice");
        }
        view("Back in an hour");
        assertFalse(shows(LanguageBase.close.getMyData()));
        tap(LanguageBase.community.getMyData());
        assertEquals(huntVar().getContactUs(), shadowOf(game).getNextStartedActivity().getDataString());
    }

    @Test
    public void initReportsEachMissingIdToUnity() {
        huntVar().setGameId(0);
        start();
        assertTrue(unity("OnErrorCallback").startsWith("GameId is null"));
    }

    @Test
    public void guestLoginAnswersUnityWithTheUserAndItsSign() throws Exception {
        start();
        channel.sdkLogin();
        tap(LanguageBase.tourist.getMyData());
        JSONObject login = new JSONObject(unity("OnLogin"));
        assertEquals(huntVar().getUserId(), login.getString("userId"));
        assertTrue(login.getLong("timestamp") > 0);
        assertEquals(32, login.getString("sign").length());
        assertEquals(9, last("/user/oauth").get("mode").getAsInt());
    }

    @Test
    public void aGuestOfMoreThanADayIsRemindedToUpgradeOncePerDay() {
        start();
        channel.sdkLogin();
        tap(LanguageBase.tourist.getMyData());
        unity("OnLogin");
        assertEquals(0, reminders());
        // two days on: the device clock, which the SDK reads through android.icu's Calendar
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 2 * 86_400_000L);
        for (int expected : new int[] {1, 1}) {
            SdkScreens.settle();
            channel.sdkSwitchAccounts();
            channel.sdkLogin();
            int logins = received("/user/oauth").size();
            tap(LanguageBase.tourist.getMyData());
            Await.until(() -> received("/user/oauth").size() > logins);
            SdkScreens.settle();
            assertEquals(expected, reminders());
        }
    }

    /** How many of the dialogs shown so far were the guest reminder (the news answer closes the newest dialog). */
    private static long reminders() {
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.getWindow() != null && child(d.getWindow().getDecorView(), AccRemindView.class) != null).count();
    }

    @Test
    public void theNextStartLogsInAgainByTheStoredRoute() {
        start();
        String name = register();
        String userId = huntVar().getUserId();
        HuntManager.INSTANCE.initApplication(RuntimeEnvironment.getApplication());
        start();
        channel.sdkLogin();
        Await.until(() -> userId.equals(huntVar().getUserId()) && received("/user/login").stream()
                .filter(r -> name.equals(r.get("user_name").getAsString())).count() == 2);
        channel.sdkSwitchAccounts();
        channel.sdkLogin();
        tap(LanguageBase.tourist.getMyData());
        Await.until(() -> huntVar().getMode() == 9 && !huntVar().getUserId().isEmpty());
        String guestId = huntVar().getUserId();
        SdkScreens.settle();
        HuntManager.INSTANCE.initApplication(RuntimeEnvironment.getApplication());
        start();
        channel.sdkLogin();
        Await.until(() -> guestId.equals(huntVar().getUserId()));
        assertFalse(shows(LanguageBase.tourist.getMyData()));
    }

    @Test
    public void switchingAccountsLogsOutToUnityAndOffersTheLoginScreen() {
        start();
        register();
        channel.sdkSwitchAccounts();
        assertEquals("", unity("OnLogout"));
        assertEquals("", huntVar().getUserId());
        channel.sdkLogin();
        view(LanguageBase.tourist.getMyData());
    }

    @Test
    public void payingResumesAReportedPurchaseAndAnswersUnity() {
        start();
        register();
        channel.syncRoleInfo("{serverId:'s1',serverName:'North',roleId:'r1',roleName:'Ann',roleLevel:3}");
        channel.sdkPay("{orderNum:'cp-1',productId:'gems_499',payCbUrl:'http://127.0.0.1/cb',ext:'x'}");
        Await.until(() -> huntVar().getBillParams() != null && huntVar().getBillParams().getOrderId().startsWith("HT"));
        String orderId = huntVar().getBillParams().getOrderId();
        assertEquals(4.99f, huntVar().getBillParams().getAmount(), 0.001);
        assertEquals("Ann", last("/pay/make_order").get("role_name").getAsString());
        // Google Play answered paid, and the app was closed before the server heard of it
        LocalPreferences.INSTANCE.modifyOrder(2, orderId, "{\"productId\":\"gems_499\",\"purchaseState\":0}", "", "gems_499", 4.99f, 0);
        channel.sdkPay("{orderNum:'cp-2',productId:'gems_99',payCbUrl:'http://127.0.0.1/cb',ext:'x'}");
        assertEquals("", unity("OnPay"));
        assertEquals(orderId, received("/notify/google").get(received("/notify/google").size() - 1).get("order_id").getAsString());
    }

    @Test
    public void onHuaweiAConsumedPurchaseIsReportedBeforeTheNextOrder() {
        start();
        register();
        huntVar().setChannelId(103);
        channel.sdkPay("{orderNum:'cp-6',productId:'coins_299',payCbUrl:'',ext:''}");
        Await.until(() -> huntVar().getBillParams() != null && huntVar().getBillParams().getBillState() == 2);
        String orderId = huntVar().getBillParams().getOrderId();
        // Huawei's IAP answered paid and consumed, and the app was closed before the server heard of it
        LocalPreferences.INSTANCE.modifyOrder(4, orderId, "{\"productId\":\"coins_299\"}", "sign-1", "coins_299", 2.99f, 0);
        channel.sdkPay("{orderNum:'cp-7',productId:'coins_299',payCbUrl:'',ext:''}");
        assertEquals("", unity("OnPay"));
        assertEquals(orderId, last("/notify/huawei").get("orderId").getAsString());
        assertEquals("sign-1", last("/notify/huawei").getAsJsonObject("hwPurchase").get("order_sign").getAsString());
    }

    @Test
    public void webPayOpensThePaymentPageOfTheOrder() {
        start();
        register();
        huntVar().setChannelId(105);
        channel.sdkPay("{orderNum:'cp-3',productId:'pass_1000',payCbUrl:'http://127.0.0.1/cb',ext:''}");
        WebView page = child(screen(PaymentView.class), WebView.class);
        Await.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/pay/web?order_id=" + huntVar().getBillParams().getOrderId()));
    }

    @Test
    public void aRefundedOrderIsToBeRepaidAfterTheNextLogin() {
        start();
        String name = register();
        channel.sdkPay("{orderNum:'cp-4',productId:'gems_199',payCbUrl:'',ext:''}");
        Await.until(() -> huntVar().getBillParams() != null && huntVar().getBillParams().getOrderId().startsWith("HT"));
        String orderId = huntVar().getBillParams().getOrderId();
        LocalPreferences.INSTANCE.modifyOrder(2, orderId, "{\"productId\":\"gems_199\"}", "", "gems_199", 1.99f, 0);
        channel.sdkPay("{orderNum:'cp-5',productId:'gems_199',payCbUrl:'',ext:''}");
        unity("OnPay");
        assertEquals("ok", standIn("/stand-in/refund", "order_id", orderId));
        channel.sdkSwitchAccounts();
        channel.sdkLogin();
        com.talsavan.sdk.SdkScreens.type(LanguageBase.pleaseAccount.getMyData(), name);
        com.talsavan.sdk.SdkScreens.type(LanguageBase.pleasePassword.getMyData(), "secret1");
        tap(LanguageBase.login.getMyData());
        view(LanguageBase.order.getMyData() + orderId);
        tap(LanguageBase.RepayBill.getMyData());
        assertEquals(orderId, huntVar().getBillParams().getOrderId());
        assertTrue(huntVar().getBillParams().getRefundId() > 0);
    }

    @Test
    public void roleReportsReachTheServerWhichAsksForARatingAtLevelTen() {
        start();
        register();
        channel.syncRoleInfo("{serverId:'s1',serverName:'North',roleId:'r9',roleName:'Bo',roleLevel:10}");
        channel.sdkReportRoleInfo(1);
        Await.until(() -> !received("/role/add").isEmpty() && "r9".equals(last("/role/add").get("role_id").getAsString()));
        channel.sdkReportRoleInfo(2);
        ScoreView score = screen(ScoreView.class);
        assertEquals(10, last("/role/level").get("role_level").getAsInt());
        child(score.getChildAt(0), Button.class).performClick();
        child(score.getChildAt(1), EditText.class).setText("Too hard");
        child(score.getChildAt(1), Button.class).performClick();
        Await.until(() -> received("/log/appraise").size() >= 2 && "Too hard".equals(last("/log/appraise").get("feedback").getAsString()));
        List<JsonObject> appraisals = received("/log/appraise");
        assertEquals(2, appraisals.get(appraisals.size() - 2).get("type").getAsInt());
        assertEquals(3, last("/log/appraise").get("type").getAsInt());
        assertEquals("r9", last("/log/appraise").get("role_id").getAsString());
        assertFalse(score.isShown());
    }

    @Test
    public void aGameEventIsDottedOnce() {
        start();
        int before = received("/log/dot").size();
        channel.reportEvent("select_job", "mage");
        Await.until(() -> LocalPreferences.INSTANCE.obtainLogDot(LogDotEnum.select_job) == 1);
        assertEquals("select_job", last("/log/dot").get("type").getAsString());
        assertEquals("mage", last("/log/dot").get("value").getAsString());
        channel.reportEvent("select_job", "mage");
        channel.reportEvent("no_such_dot", "");
        channel.reportEvent("finish_name", "Ann");
        Await.until(() -> received("/log/dot").size() > before + 1);
        assertEquals("finish_name", last("/log/dot").get("type").getAsString());
        assertEquals(before + 2, received("/log/dot").size());
    }

    @Test
    public void newsShowAfterLoginAndOpenTheirPage() {
        standIn("/stand-in/news", "title", "Patch notes", "visit_url", "http://127.0.0.1:18081/page/patch");
        start();
        try {
            register();
        } finally {
            standIn("/stand-in/news");
        }
        int shown = ShadowDialog.getShownDialogs().size();
        SdkScreens.drag("Patch notes");
        assertEquals("a scroll opens nothing", shown, ShadowDialog.getShownDialogs().size());
        tap("Patch notes");
        WebView page = child(screen(NewInformationWebView.class), WebView.class);
        Await.until(() -> "http://127.0.0.1:18081/page/patch".equals(shadowOf(page).getLastLoadedUrl()));
    }

    @Test
    public void theBackKeyAsksBeforeLeavingTheGame() {
        start();
        channel.huntShowPrivacyAgreement();
        screen(ProtocolView.class);
        back();
        screen(ExitView.class);
        view(LanguageBase.pleaseExit.getMyData());
        tap(LanguageBase.cancel.getMyData());
        assertFalse(shows(LanguageBase.pleaseExit.getMyData()));
        channel.sdkExit();
        SecurityManager device = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap(LanguageBase.confirm.getMyData());
            fail("the game goes on");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(device);
        }
    }

    @Test
    public void unitySetsTheLanguageOfTheScreensAndTheApi() {
        start();
        channel.sdkSetLanguage(Language.EN.ordinal());
        channel.sdkLogin();
        view("Guest");
    }
}
