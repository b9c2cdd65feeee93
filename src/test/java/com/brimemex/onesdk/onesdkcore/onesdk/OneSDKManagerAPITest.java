package com.brimemex.onesdk.onesdkcore.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.util.CancellationDialog;
import com.brimemex.onesdk.onesdkcore.util.validator.OrderException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.UndeclaredThrowableException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import standin.onesdk.StandInChannel;
import standin.server.OneSDKApi;
import standin.server.StandInServer;
import testsupport.Await;

/**
 * The OneSDK jobs as the game calls them: OneSDKManagerAPI, then the API proxy, over the stand-in
 * channel plugin (assets/common.jar) and the stand-in OneSDK server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneSDKManagerAPITest {
    static final int APP_ID = 1001;
    static final String APP_KEY = "a12231e98423790fa70c83313aaf2de8";

    Activity activity;
    IOneSDKAPI api;
    /**
     * Callbacks record themselves here as "kind:args" strings, and tests match them by prefix. The
     * list is copy-on-write so it can be appended to while Await is streaming over it.
     */
    final List<String> calls = new CopyOnWriteArrayList<>();

    final IOneSDKAPICallback.IInitCallback initCallback = new IOneSDKAPICallback.IInitCallback() {
        @Override
        public void onInitSucceed() {
            calls.add("initSucceed");
        }

        @Override
        public void onInitFailed(String msg) {
            calls.add("initFailed:" + msg);
        }
    };
    final IOneSDKAPICallback.ILoginCallback loginCallback = new IOneSDKAPICallback.ILoginCallback() {
        @Override
        public void onLoginSucceed(String userId, String token) {
            calls.add("loginSucceed:" + userId + ":" + token);
        }

        @Override
        public void onLoginFailed(String msg) {
            calls.add("loginFailed:" + msg);
        }

        @Override
        public void onLoginCancelled() {
            calls.add("loginCancelled");
        }
    };
    final IOneSDKAPICallback.ILogoutCallback logoutCallback = new IOneSDKAPICallback.ILogoutCallback() {
        @Override
        public void onLogoutSucceed() {
            calls.add("logoutSucceed");
        }

        @Override
        public void onLogoutFailed(String msg) {
            calls.add("logoutFailed:" + msg);
        }
    };

    /**
     * Static so the count keeps rising across tests in one JVM; nanoTime keeps uids apart across
     * runs too.
     */
    static final AtomicInteger CHANNEL_USERS = new AtomicInteger();
    String channelUid;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // each test logs in with a channel account of its own, as the server keeps its users
        channelUid = "test-" + CHANNEL_USERS.incrementAndGet() + "-" + System.nanoTime();
        // commit writes at once, so the uid is stored before init and login read it.
        activity.getSharedPreferences("standin_channel", Context.MODE_PRIVATE).edit().putString("channelUid", channelUid).commit();
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        api = OneSDKManagerAPI.INSTANCE.getOneSDKAPI();
        // a new game process: no call of an earlier test counts against the rate limits
        ReflectionHelpers.setField(OneSDKManager.getInstance(), "lastCallTimes", new ArrayMap<>());
    }

    /**
     * Returns the earliest call with the prefix, so a test that expects a later one clears calls
     * first.
     */
    String awaitCall(String prefix) {
        Await.until(() -> calls.stream().anyMatch(c -> c.startsWith(prefix)));
        return calls.stream().filter(c -> c.startsWith(prefix)).findFirst().get();
    }

    @After
    public void tearDown() {
        // setPaid is static; without this reset, one paying test would make purchases succeed in
        // the tests after it.
        StandInChannel.setPaid(false);
    }

    void init() {
        api.onesdkInit(APP_ID, APP_KEY, initCallback, loginCallback, logoutCallback);
        assertEquals("initSucceed", awaitCall("init"));
    }

    /** Lets real time pass (the 2 s rate limits) while the main looper runs. */
    static void pause(long millis) {
        long end = System.currentTimeMillis() + millis;
        Await.until(() -> System.currentTimeMillis() >= end);
    }

    String login() {
        api.onesdkLogin();
        return awaitCall("login");
    }

    static List<String> dfgaEvents() {
        List<String> events = new java.util.ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DfgaPlatform")) {
            events.add(item.msg);
        }
        return events;
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text, or
     * null. It is public because ConsoleManagerTest uses it too.
     */
    public static TextView viewWithText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = viewWithText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void click(Dialog dialog, String text) {
        View view = viewWithText(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        // the cancel label sits in a framed layout that takes the click
        (view.hasOnClickListeners() ? view : (View) view.getParent()).performClick();
    }

    CancellationDialog awaitCancellationDialog() {
        Await.until(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof CancellationDialog && d.isShowing()));
        // Picks the first CancellationDialog ever shown, even a dismissed one, so a test that
        // expects a second dialog resets ShadowDialog first.
        return (CancellationDialog) ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof CancellationDialog).findFirst().get();
    }

    /**
     * Neither serverName nor roleName is set here; validation fills them from serverId 7 and
     * roleId "r1", which the pay test then finds on the server.
     */
    OneSDKOrderParams order(String orderNum, int price) {
        OneSDKOrderParams params = new OneSDKOrderParams();
        params.setOrderNum(orderNum);
        params.setPrice(price);
        params.setServerId(7);
        params.setProductId("gem_60");
        params.setProductName("60 gems");
        params.setRoleId("r1");
        return params;
    }

    final IOneSDKAPICallback.IPayCallback payCallback = new IOneSDKAPICallback.IPayCallback() {
        @Override
        public void onPaySucceed(String orderId) {
            calls.add("paySucceed:" + orderId);
        }

        @Override
        public void onPayFailed(String orderId, String msg) {
            calls.add("payFailed:" + orderId + ":" + msg);
        }

        @Override
        public void onPayCancelled(String orderId) {
            calls.add("payCancelled:" + orderId);
        }

        @Override
        public void onPayUnkown(String orderId, String msg) {
            calls.add("payUnknown:" + orderId + ":" + msg);
        }
    };

    @Test
    public void initShowsTheSplashInitsTheChannelAndReportsSuccess() {
        long start = System.currentTimeMillis();
        api.onesdkInit(APP_ID, APP_KEY, initCallback, loginCallback, logoutCallback);
        // The splash shows before init answers and stays up for at least 3 s.
        Await.until(() -> ShadowDialog.getLatestDialog() != null);
        Dialog splash = ShadowDialog.getLatestDialog();
        assertTrue(splash.isShowing());
        assertEquals("initSucceed", awaitCall("init"));
        assertTrue(!splash.isShowing());
        assertTrue(System.currentTimeMillis() - start >= 3000);
        assertEquals(99, api.onesdkGetChannelId());
        assertEquals("standin", api.onesdkGetChannelName());
    }

    @Test
    public void initIsDroppedWithinTwoSecondsAndFailsForABadAppIdOrKey() {
        api.onesdkInit(0, APP_KEY, initCallback, loginCallback, logoutCallback);
        // This call comes within 2 s of the first, so it is dropped: only the failure for app id 0
        // arrives.
        api.onesdkInit(APP_ID, APP_KEY, initCallback, loginCallback, logoutCallback);
        assertEquals("initFailed:initFail", awaitCall("init"));
        // Running the looper lets a late second callback show up before the size check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, calls.size());

        calls.clear();
        // Waits out the 2 s rate limit so the next init is not dropped.
        pause(2100);
        api.onesdkInit(APP_ID, "", initCallback, loginCallback, logoutCallback);
        assertEquals("initFailed:initFail", awaitCall("init"));
    }

    @Test
    public void loginVerifiesTheChannelLoginWithTheServer() {
        init();
        String answer = login();
        assertTrue(answer, answer.startsWith("loginSucceed:"));
        // The answer is "loginSucceed:uid:token"; a colon inside the uid or token would shift
        // these parts.
        String[] parts = answer.split(":");
        assertEquals(parts[1], api.onesdkGetUserId());
        assertEquals(parts[2], api.onesdkGetToken());
        assertTrue(api.onesdkIsHasLogin());
        assertEquals("127.0.0.1", api.getUserIP());
        assertTrue(logged("StandInChannel", "showFloatView"));
        List<String> events = dfgaEvents();
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains(" loginBegin ")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains(" New_Login ")));
        assertTrue(events.toString(), events.stream().anyMatch(e -> e.contains(" loginSDK ") && e.contains("uid=" + parts[1])));
    }

    @Test
    public void loginServerErrorIsToastedAndNoNetworkFails() {
        init();
        OneSDKApi.ban(99, channelUid);
        // A banned account fails with server code 9010, and the server's message is also toasted.
        assertEquals("loginFailed:OneSDKChannelLoginFail：msg = 该账号已被封禁\terrorCode = 9010", login());
        assertEquals("该账号已被封禁", ShadowToast.getTextOfLatestToast());
        assertFalse(api.onesdkIsHasLogin());

        calls.clear();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login fails with -1000 before any request is made.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pause(2100);
        assertTrue(login().endsWith("errorCode = -1000"));
    }

    @Test
    public void pendingCancellationIsWithdrawnFromTheDialog() {
        init();
        OneSDKApi.requestCancellation(99, channelUid, true);
        api.onesdkLogin();
        CancellationDialog dialog = awaitCancellationDialog();
        assertEquals("您的账号正在注销中，撤回注销后可继续使用", dialog.getMessage().toString());
        click(dialog, "撤回注销");
        // Withdrawing still fails this login with 9009; the player has to log in again.
        assertTrue(awaitCall("login").endsWith("errorCode = 9009"));
        assertFalse(dialog.isShowing());
        assertEquals("已撤回注销，请重新登录", ShadowToast.getTextOfLatestToast());
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains("withdrawCancellationSuccess")));

        calls.clear();
        pause(2100);
        assertTrue(login().startsWith("loginSucceed:"));
    }

    @Test
    public void remainingCancelledKeepsTheCancellation() {
        init();
        OneSDKApi.requestCancellation(99, channelUid, true);
        api.onesdkLogin();
        CancellationDialog dialog = awaitCancellationDialog();
        click(dialog, "仍然注销");
        assertTrue(awaitCall("login").endsWith("errorCode = 9009"));
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains("clickRemainCancellationButton")));

        calls.clear();
        // Clears the dismissed dialog so awaitCancellationDialog finds the one the next login
        // shows.
        ShadowDialog.reset();
        pause(2100);
        api.onesdkLogin();
        // still pending: the next login asks again; back means remain too, and ends the flow
        awaitCancellationDialog().onBackPressed();
        assertTrue(awaitCall("login").endsWith("errorCode = 9009"));
    }

    @Test
    public void aCancellationThatCantBeWithdrawnIsOnlyToasted() {
        init();
        OneSDKApi.requestCancellation(99, channelUid, false);
        String answer = login();
        assertTrue(answer, answer.endsWith("errorCode = 9009"));
        assertEquals("您的账号正在注销中，无法撤回", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof CancellationDialog));
    }

    @Test
    public void logoutEndsTheSessionAndTheGettersAnswer() {
        init();
        login();
        assertEquals(99, api.onesdkGetMainChannelId());
        assertEquals("standin", api.onesdkGetBIName());
        assertEquals(2, api.getPlatformOS());
        assertEquals("standin_99", api.getChannelPlatform());
        int networkType = api.onesdkGetSubchannelId();
        assertTrue(networkType >= 0);
        assertEquals("99_" + networkType, api.getChannelMediaId());
        assertEquals(api.onesdkGetAppUUID(), api.onesdkGetAppUUID());
        assertEquals(36, api.onesdkGetAppUUID().length());

        api.onesdkLogout();
        assertEquals("logoutSucceed", awaitCall("logout"));
        assertFalse(api.onesdkIsHasLogin());
        assertNull(api.onesdkGetUserId());
        assertTrue(logged("StandInChannel", "dismissFloatView"));
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains(" logoutSDK ")));
    }

    @Test
    public void payPlacesTheOrderAndTheChannelPaysIt() {
        init();
        login();
        StandInChannel.setPaid(true);
        api.onesdkPay(order("cp-1", 600), payCallback);
        String paid = awaitCall("pay");
        // Order ids handed to the game start with "OS".
        assertTrue(paid, paid.startsWith("paySucceed:OS"));
        String orderId = paid.substring("paySucceed:".length());
        String placed = OneSDKApi.order(orderId);
        assertTrue(placed, placed.contains("\"orderNum\":\"cp-1\"") && placed.contains("\"price\":\"600\"")
                && placed.contains("\"serverName\":\"7\"") && placed.contains("\"roleName\":\"r1\""));
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains(" startPayment ") && e.contains("pid=gem_60")));
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains(" finishPayment ") && e.contains(orderId)));
    }

    @Test
    public void unpaidPurchaseFailsWithItsOrderId() {
        init();
        login();
        OneSDKPurchaseInfo purchase = new OneSDKPurchaseInfo();
        purchase.setOrderNum("cp-2");
        purchase.setPrice(100);
        purchase.setServerId(1);
        purchase.setProductId("gem_10");
        purchase.setProductName("10 gems");
        api.purchase(purchase, payCallback);
        String failed = awaitCall("pay");
        assertTrue(failed, failed.startsWith("payFailed:OS") && failed.endsWith("msg = unpaid\terrorCode = -1"));
        assertEquals("standin: " + "支付失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void invalidOrdersThrowOrderExceptionAndPayNeedsLogin() {
        init();
        // Without a login, pay only toasts and calls no pay callback.
        api.onesdkPay(order("cp-3", 1), payCallback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertTrue(calls.toString(), calls.stream().noneMatch(c -> c.startsWith("pay")));

        login();
        // The pay at the top of this test counts against the 2 s limit, so this waits it out
        // before the next pay.
        pause(2100);
        assertEquals("orderNum is null", orderException(order("", 1)));
    }

    /** The game calls pay on the UI thread, so the order's check throws to it through the proxy. */
    String orderException(OneSDKOrderParams params) {
        try {
            api.onesdkPay(params, payCallback);
        } catch (UndeclaredThrowableException e) {
            // The OrderException sits two causes deep under the proxy's
            // UndeclaredThrowableException.
            return ((OrderException) e.getCause().getCause()).getMessage();
        }
        throw new AssertionError("the order was accepted");
    }

    @Test
    public void roleCallsReachTheChannelAndAnalytics() {
        init();
        login();
        OneSDKUserInfo role = new OneSDKUserInfo();
        role.setRoleId("r9");
        role.setZoneId(3);
        role.setLv("12");
        role.setVip("2");
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(role, "10.0.0.1", "8001");
        // The same role is created twice but reaches the channel and analytics only once.
        OneSDKAnalyticsAPI.getInstance().trackEventRoleCreate(role, "10.0.0.1", "8001");
        OneSDKAnalyticsAPI.getInstance().trackEventRoleUpdate(role);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowLog.getLogsForTag("StandInChannel").stream().filter(i -> i.msg.startsWith("createRole role=r9 zone=3")).count());
        assertTrue(logged("StandInChannel", "enterServer role=r9"));
        assertTrue(logged("StandInChannel", "levelUp role=r9 zone=3 lv=12"));
        List<String> events = dfgaEvents();
        assertEquals(1, events.stream().filter(e -> e.contains("task=3 Create_role ")).count());
        // The port given at role creation is carried on the roleLoginSDK event.
        assertTrue(events.stream().anyMatch(e -> e.contains("task=3 roleLoginSDK ") && e.contains("port=8001")));
        assertTrue(events.stream().anyMatch(e -> e.contains("task=3 roleLevelUpTo12 ")));

        AtomicInteger completed = new AtomicInteger();
        api.onesdkSubmitExitServerUserinfo(role, completed::incrementAndGet);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed.get());
        assertTrue(logged("StandInChannel", "exitServer role=r9"));
    }

    @Test
    public void lifecycleCallsCompleteAndBackAsksForTheGamesExitView() {
        init();
        AtomicInteger completed = new AtomicInteger();
        api.onResume(completed::incrementAndGet);
        api.onPause(completed::incrementAndGet);
        api.onRestart(completed::incrementAndGet);
        api.onDestroy(completed::incrementAndGet);
        assertEquals(4, completed.get());
        AtomicInteger exitViews = new AtomicInteger();
        // Back is consumed and asks for the exit view once; any other key returns false without
        // asking.
        assertTrue(api.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK), exitViews::incrementAndGet));
        assertFalse(api.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP), exitViews::incrementAndGet));
        assertEquals(1, exitViews.get());
        IOneSDKAPIAdvanced advanced = OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced();
        advanced.onStop(completed::incrementAndGet);
        assertEquals(5, completed.get());
        assertFalse(advanced.onesdkCommonIsSupportFunction("laohu_getPhone"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains("onRestart")));
    }

    @Test
    public void channelUserInfoIsUploadedOnceAndNetworkErrorsSwitchDomain() {
        init();
        String uid = login().split(":")[1];
        // The channel user info is uploaded after login returns, so this waits for it.
        Await.until(() -> OneSDKApi.channelUserInfo(uid) != null);
        String first = OneSDKApi.channelUserInfo(uid);
        assertTrue(first, first.contains("\"realNameAuth\":\"1\"") && first.contains("\"channelVersion\":\"1.0.0\""));

        calls.clear();
        pause(2100);
        assertTrue(login().startsWith("loginSucceed:"));
        // Gives a second upload time to arrive; the stored info must stay the first one.
        pause(300);
        assertEquals(first, OneSDKApi.channelUserInfo(uid));

        assertTrue(DownloadParams.getLoginUrl().startsWith("http://127.0.0.1:18082/sdkapi/"));
        calls.clear();
        OneSDKApi.outage(1);
        pause(2100);
        assertEquals("loginFailed:OneSDKChannelLoginFail：msg = com.android.volley.ServerError\terrorCode = -10", login());
        assertTrue(DownloadParams.getLoginUrl().startsWith("http://localhost:18082/sdkapi/"));
        assertTrue(dfgaEvents().stream().anyMatch(e -> e.contains(" sdkNetworkError ") && e.contains("errorCode=503")));
        calls.clear();
        pause(2100);
        assertTrue(login().startsWith("loginSucceed:"));
    }

    @Test
    public void aSecondLoginWithinTwoSecondsIsDroppedAndLoginNeedsInit() {
        api.onesdkInit(0, APP_KEY, initCallback, loginCallback, logoutCallback);
        awaitCall("initFailed");
        // Init failed, so login only toasts that init has not finished.
        api.onesdkLogin();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OneSDK尚未初始化完成", ShadowToast.getTextOfLatestToast());

        calls.clear();
        pause(2100);
        init();
        api.onesdkLogin();
        // Within 2 s of the first login, so it is dropped: exactly one login callback and one
        // loginBegin event.
        api.onesdkLogin();
        awaitCall("loginSucceed");
        // Lets a second login answer arrive if one was going to.
        pause(300);
        assertEquals(1, calls.stream().filter(c -> c.startsWith("login")).count());
        assertEquals(1, dfgaEvents().stream().filter(e -> e.contains(" loginBegin ")).count());
    }
}
