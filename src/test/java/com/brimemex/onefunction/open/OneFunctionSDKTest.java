package com.brimemex.onefunction.open;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.fatigue.qrcode.QrScanActivity;
import com.brimemex.onefunction.open.bean.FatigueBaseInfo;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.bean.UserTermConfig;
import com.brimemex.onefunction.open.callback.IExtensionCallback;
import com.brimemex.onefunction.open.callback.IFatigueCallback;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPI;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.google.zxing.client.android.Intents;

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

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.server.FatigueApi;
import standin.server.StandInServer;
import testsupport.Await;

/**
 * The function SDK's jobs as the game calls them through OneFunctionSDK, on a plain activity,
 * against the stand-in server. Each test uses its own app id, so the server's state of one test
 * (codes, roles, certification) doesn't reach another.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneFunctionSDKTest {
    static final String APP_KEY = "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6";

    Activity activity;
    final List<String> calls = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // the game registers its activity with OneSDK first, as OneSDK's channel loads from it
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
    }

    /** The OneSDK login that the function SDK reads: the stand-in channel's guest account. */
    String login() {
        if (!OneSDKManager.getInstance().isLoggedIn()) {
            api().onesdkInit(1001, "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6", new IOneSDKAPICallback.IInitCallback() {
                @Override
                public void onInitSucceed() {
                    calls.add("oneInit");
                }

                @Override
                public void onInitFailed(String msg) {
                    calls.add("oneInit:" + msg);
                }
            }, new IOneSDKAPICallback.ILoginCallback() {
                @Override
                public void onLoginSucceed(String userId, String token) {
                    calls.add("oneLogin");
                }

                @Override
                public void onLoginFailed(String msg) {
                    calls.add("oneLogin:" + msg);
                }

                @Override
                public void onLoginCancelled() {
                    calls.add("oneLogin:cancelled");
                }
            }, new IOneSDKAPICallback.ILogoutCallback() {
                @Override
                public void onLogoutSucceed() {
                    calls.add("oneLogout");
                }

                @Override
                public void onLogoutFailed(String msg) {
                    calls.add("oneLogout:" + msg);
                }
            });
            assertEquals("oneInit", awaitCall("oneInit"));
            api().onesdkLogin();
            assertEquals("oneLogin", awaitCall("oneLogin"));
        }
        return OneUtil.getUserId();
    }

    void logout() {
        if (OneSDKManager.getInstance().isLoggedIn()) {
            api().onesdkLogout();
            Await.until(() -> !OneSDKManager.getInstance().isLoggedIn());
        }
    }

    IOneSDKAPI api() {
        // a new game process: no call of an earlier test counts against OneSDK's rate limits
        ReflectionHelpers.setField(OneSDKManager.getInstance(), "lastCallTimes", new ArrayMap<>());
        return OneSDKManagerAPI.INSTANCE.getOneSDKAPI();
    }

    void init(int appId, boolean fatigue) {
        FunctionConfig config = new FunctionConfig().setAppId(appId).setAppKey(APP_KEY).setChannelId(99)
                .setExtensionConfig(new FunctionConfig.ExtensionConfig());
        if (fatigue) {
            config.setFatigueConfig(new FunctionConfig.FatigueConfig().setHasToast(true));
        }
        OneFunctionSDK.initConfig(activity, config);
    }

    GameUserInfo user(String uid, int serverId, String roleId) {
        GameUserInfo info = new GameUserInfo();
        info.uid = uid;
        info.serverId = serverId;
        info.roleId = roleId;
        info.token = "tok";
        info.lv = "30";
        info.vip = "2";
        return info;
    }

    String awaitCall(String prefix) {
        Await.until(() -> calls.stream().anyMatch(c -> c.startsWith(prefix)));
        String call = calls.stream().filter(c -> c.startsWith(prefix)).findFirst().get();
        calls.remove(call);
        return call;
    }

    static boolean logged(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    <T extends View> T view(View root, String name) {
        return root.findViewById(activity.getResources().getIdentifier(name, "id", activity.getPackageName()));
    }

    /** The activation dialog, once it shows the input (its title says so). */
    View awaitCdkeyInput() {
        Await.until(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            TextView title = dialog == null ? null : view(dialog.getWindow().getDecorView(), "lib_fatigue_cdkey_title");
            return title != null && dialog.isShowing() && "填写激活码".equals(title.getText().toString());
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    final IExtensionCallback.IOpenCdkeyCetifyCallback cdkey = new IExtensionCallback.IOpenCdkeyCetifyCallback() {
        @Override
        public void cdkeyFail(int code, String message) {
            calls.add("fail:" + code + ":" + message);
        }

        @Override
        public void cdkeyPass(int isMature, String type) {
            calls.add("pass:" + isMature + ":" + type);
        }
    };

    final IExtensionCallback.IQueryActCodeCallback query = new IExtensionCallback.IQueryActCodeCallback() {
        @Override
        public void onQueryFail(int code, String status) {
            calls.add("queryFail:" + code);
        }

        @Override
        public void onQuerySuccess(boolean isBind, int platform, String accountId) {
            calls.add("query:" + isBind + ":" + accountId);
        }
    };

    final IExtensionCallback.IExchangeActCodeCallback exchange = new IExtensionCallback.IExchangeActCodeCallback() {
        @Override
        public void onExchangeFail(int code, String message) {
            calls.add("exchangeFail:" + code + ":" + message);
        }

        @Override
        public void onExchangeSuccess() {
            calls.add("exchange");
        }
    };

    @Test
    public void initConfigStartsAceWhoseDetectResultsBecomeEvents() {
        FatigueApi.registerApp(1101, APP_KEY, 77, "ace-game-key");
        init(1101, false);
        Await.until(() -> logged("FatiguePlatform", "doAceParamRequest onSuccess"));

        OneFunctionSDK.setGameUserInfo(activity, user("ace-user", 3, "r1"));
        assertTrue(logged("DfgaPlatform", "uploadEvent task=12 tencentAce"));
        assertTrue(logged("DfgaPlatform", "ace=game=77|account=99|world=3|openid=ace-user|role=r1|result=clean"));
        assertTrue(logged("DfgaPlatform", "sessionid=tok"));

        OneFunctionSDK.onStart();
        assertTrue(logged("FatiguePlatform", "[TSS_INFO_TYPE_HEARTBEAT TSS INFO]:2|game=77|openid=ace-user"));
        OneFunctionSDK.onStop();
    }

    @Test
    public void aGuestPlaysAnHourOfHeartbeatsThenIsForbidden() {
        String uid = login();
        init(1102, true);
        IFatigueCallback.IFatigueCheckCallback check = new IFatigueCallback.IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueBaseInfo baseInfo) {
                calls.add("continue:" + baseInfo.getBreakNotice());
            }

            @Override
            public void forbidGame(FatigueBaseInfo baseInfo) {
                calls.add("forbid:" + baseInfo.getBannedType() + ":" + baseInfo.getBannedReason());
            }
        };
        OneFunctionSDK.fatigueAPI().beforeRoleLogin(activity, baseInfo -> calls.add("pre:" + baseInfo.getStatus() + ":" + baseInfo.getRealUser() + ":" + baseInfo.getUserId()));
        assertEquals("pre:0:0:" + uid, awaitCall("pre"));
        OneFunctionSDK.setGameUserInfo(activity, user(uid, 1, "r1"));
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, check);
        assertEquals("continue:null", awaitCall("continue"));

        for (int beat = 1; beat < 12; beat++) {
            long online = beat * 300L;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
            Await.until(() -> OneFunctionSDK.fatigueAPI().getFatigueBaseInfo().getDayOnlineDuration() == online);
        }
        assertEquals("continue:游客体验时间即将用完，请尽快完成实名认证", awaitCall("continue"));
        // Stopped in the background, the heartbeat waits; back in front it goes on to the ban.
        OneFunctionSDK.onStop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(600));
        assertEquals(3300, OneFunctionSDK.fatigueAPI().getFatigueBaseInfo().getDayOnlineDuration());
        // cleared while the role plays, the heartbeat keeps its interval
        OneFunctionSDK.fatigueAPI().clearFatigueManageBaseInfo();
        OneFunctionSDK.onStart();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(300));
        assertEquals("forbid:1:游客体验时间已用完，请完成实名认证后继续游戏", awaitCall("forbid"));
        assertEquals("游客体验时间已用完，请完成实名认证后继续游戏", ShadowToast.getTextOfLatestToast());

        // Banned, the role login itself is refused.
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, check);
        assertEquals("forbid:1:游客体验时间已用完，请完成实名认证后继续游戏", awaitCall("forbid"));
        OneFunctionSDK.fatigueAPI().afterRoleLogout();
        OneFunctionSDK.fatigueAPI().clearFatigueManageBaseInfo();
        assertEquals(null, OneFunctionSDK.fatigueAPI().getFatigueBaseInfo());
    }

    @Test
    public void theRealNameDialogCertifiesTheUser() {
        login();
        init(1103, true);
        OneFunctionSDK.fatigueAPI().getCertifyInfo(activity, (status, info) -> calls.add("certified:" + status));
        assertEquals("certified:0", awaitCall("certified"));

        OneFunctionSDK.fatigueAPI().setCertifyIntent(activity, result -> calls.add("intent:" + result));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.findViewById(android.R.id.content);
        EditText name = view(root, "lib_certify_input_name_edit");
        EditText id = view(root, "lib_certify_input_card_num_edit");
        TextView tips = view(root, "lib_certify_input_info_tips");
        View confirm = view(root, "lib_certify_input_confirm_button");
        confirm.performClick();
        assertEquals("请输入真实姓名", tips.getText().toString());
        name.setText("张三");
        confirm.performClick();
        assertEquals("请输入身份证号码", tips.getText().toString());
        id.setText("110105199003071230");
        confirm.performClick();
        Await.until(() -> confirm.isEnabled());
        assertEquals("身份证号码校验失败，请核对后重新输入", tips.getText().toString());
        assertTrue(dialog.isShowing());
        id.setText("110105199003071239");
        confirm.performClick();
        assertEquals("intent:0", awaitCall("intent"));
        assertFalse(dialog.isShowing());

        OneFunctionSDK.fatigueAPI().getCertifyInfo(activity, (status, info) -> calls.add("certified:" + status));
        assertEquals("certified:1", awaitCall("certified"));
        OneFunctionSDK.fatigueAPI().beforeRoleLogin(activity, baseInfo -> calls.add("pre:" + baseInfo.getRealUser() + ":" + baseInfo.getCivicType()));
        assertEquals("pre:1:1", awaitCall("pre"));

        // Closing the dialog is a failed certification.
        OneFunctionSDK.fatigueAPI().setCertifyIntent(activity, result -> calls.add("intent:" + result));
        ShadowDialog.getLatestDialog().cancel();
        assertEquals("intent:-1", awaitCall("intent"));
    }

    @Test
    public void theActivationDialogTakesTheRightCodeOnly() {
        FatigueApi.addActivationCode(1104, "ACT-OK");
        FatigueApi.addActivationCode(1110, "ACT-2");
        String uid = login();
        init(1104, false);
        // a server of its own: a pass is remembered per user and server
        OneFunctionSDK.extensionAPI().setGameUserInfo(user(uid, 11, "r11"));
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, cdkey);
        View root = awaitCdkeyInput();
        EditText code = view(root, "lib_fatigue_cdkey_input_edit");
        View confirm = view(root, "lib_fatigue_cdkey_confirm_button");

        confirm.performClick();
        assertEquals("请输入激活码", ShadowToast.getTextOfLatestToast());
        code.setText("WRONG");
        confirm.performClick();
        assertEquals("fail:3001:激活码无效或已被使用", awaitCall("fail"));
        assertEquals(View.VISIBLE, code.getVisibility());
        code.setText("ACT-OK");
        confirm.performClick();
        assertEquals("pass:0:激活成功", awaitCall("pass"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());

        // Passed once, the gate passes at once for this user and server.
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, cdkey);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("pass:0:激活成功", awaitCall("pass"));

        // Headless, in another game on another server: asked for a code; an empty code or one of
        // another game fails; its own code passes, and the pass is remembered.
        init(1110, false);
        OneFunctionSDK.extensionAPI().setGameUserInfo(user(uid, 2, "r2"));
        OneFunctionSDK.extensionAPI().queryActCode(activity, query);
        assertEquals("query:true:需要激活账号才可以登录，请输入激活码", awaitCall("query"));
        OneFunctionSDK.extensionAPI().exchangeActCode(activity, "", exchange);
        assertEquals("exchangeFail:-1:请输入激活码后再试", awaitCall("exchange"));
        OneFunctionSDK.extensionAPI().exchangeActCode(activity, "ACT-OK", exchange);
        assertEquals("exchangeFail:3001:激活码无效或已被使用", awaitCall("exchange"));
        OneFunctionSDK.extensionAPI().exchangeActCode(activity, "ACT-2", exchange);
        assertEquals("exchange", awaitCall("exchange"));
        OneFunctionSDK.extensionAPI().queryActCode(activity, query);
        assertEquals("query:false:激活成功", awaitCall("query"));
    }

    @Test
    public void offlineTheActivationDialogOffersARetryAndClosingItCancels() {
        FatigueApi.addActivationCode(1105, "ACT-X");
        String uid = login();
        init(1105, false);
        OneFunctionSDK.extensionAPI().setGameUserInfo(user(uid, 12, "r12"));
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, cdkey);
        shadowOf(Looper.getMainLooper()).idle();
        View root = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView retry = view(root, "lib_fatigue_cdkey_confirm_button");
        assertEquals("重试", retry.getText().toString());
        assertEquals("网络连接不可用，请检查您当前的网络连接是否正常.", ((TextView) view(root, "lib_fatigue_cdkey_info_text")).getText().toString());
        assertEquals(View.VISIBLE, view(root, "lib_fatigue_cdkey_timeout_img").getVisibility());
        assertTrue(logged("DfgaPlatform", "cdkeyQueryFail"));

        shadowOf(connectivity).setActiveNetworkInfo(network);
        retry.performClick();
        view(awaitCdkeyInput(), "lib_fatigue_cdkey_close").performClick();
        assertEquals("fail:-1000:激活过程已取消，请稍后重试。", awaitCall("fail"));
    }

    @Test
    public void withoutALoginTheExtensionCallsAnswerAtOnce() {
        logout();
        init(1106, false);
        OneFunctionSDK.extensionAPI().openCdkeyCertify(activity, cdkey);
        OneFunctionSDK.extensionAPI().queryActCode(activity, query);
        OneFunctionSDK.extensionAPI().exchangeActCode(activity, "ACT", exchange);
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, (code, message, roles) -> calls.add("roles:" + code + ":" + message + ":" + roles.size()));
        OneFunctionSDK.extensionAPI().launchPCScanLogin(activity, success -> calls.add("pc:" + success));
        OneFunctionSDK.extensionAPI().setGameUserInfo(null);
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "GIFT", (ok, message) -> calls.add("redeem"));
        OneFunctionSDK.extensionAPI().setGameUserInfo(user("x", 1, "r"));
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "GIFT", (ok, message) -> calls.add("redeem:" + ok + ":" + message));
        assertEquals(List.of("fail:-1001:激活过程已取消，未登录。", "queryFail:-1001", "exchangeFail:-1001:激活过程已取消，未登录。",
                "roles:-1001:未登录:0", "pc:false", "redeem:false:未登录"), calls);
    }

    @Test
    public void aRoleSeesItsRolesAndRedeemsACodeOnce() {
        FatigueApi.addRedeemCode(1107, "GIFT");
        String uid = login();
        init(1107, true);
        OneFunctionSDK.setGameUserInfo(activity, user(uid, 5, "r5"));
        OneFunctionSDK.fatigueAPI().afterRoleLogin(activity, new IFatigueCallback.IFatigueCheckCallback() {
            @Override
            public void continueGame(FatigueBaseInfo baseInfo) {
                calls.add("continue");
            }

            @Override
            public void forbidGame(FatigueBaseInfo baseInfo) {
                calls.add("forbid");
            }
        });
        assertEquals("continue", awaitCall("continue"));
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, (code, message, roles) ->
                calls.add("roles:" + code + ":" + roles.size() + ":" + roles.get(0).getServerId() + ":" + roles.get(0).getRoleId()));
        assertEquals("roles:0:1:5:r5", awaitCall("roles"));
        OneFunctionSDK.extensionAPI().getUserRoleInfoList(activity, 6, (code, message, roles) -> calls.add("roles:" + code + ":" + roles.size()));
        assertEquals("roles:0:0", awaitCall("roles"));

        IExtensionCallback.IVerifyRedeemCallback redeem = (ok, message) -> calls.add("redeem:" + ok + ":" + message);
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "GIFT", redeem);
        assertEquals("redeem:true:兑换成功", awaitCall("redeem"));
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "GIFT", redeem);
        assertEquals("redeem:false:该角色已使用过此兑换码", awaitCall("redeem"));
        OneFunctionSDK.extensionAPI().verifyRedeemCode(activity, "NOPE", redeem);
        assertEquals("redeem:false:兑换码无效", awaitCall("redeem"));
        OneFunctionSDK.fatigueAPI().afterRoleLogout();
    }

    /** Plays the scanner: the result of the capture activity that QrScanActivity started (null: cancelled). */
    void scan(String contents) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(QrScanActivity.class.getName(), started.getComponent().getClassName());
        Activity bridge = Robolectric.buildActivity(QrScanActivity.class, started).setup().get();
        Intent capture = shadowOf(bridge).getNextStartedActivityForResult().intent;
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity", capture.getComponent().getClassName());
        shadowOf(bridge).receiveResult(capture, contents == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, contents).putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        assertTrue(bridge.isFinishing());
    }

    @Test
    public void aScannedCodeReachesTheGameAndConfirmsAPcLogin() {
        String uid = login();
        init(1108, false);
        OneFunctionSDK.extensionAPI().getQRCodeScanResult(activity, (type, link) -> calls.add("scan:" + type + ":" + link));
        scan("https://game.example/gift?id=7");
        assertEquals("scan:QR_CODE:https://game.example/gift?id=7", awaitCall("scan"));

        String qr = FatigueApi.newPcLoginQr();
        IExtensionCallback.IScanLoginCallback pc = success -> calls.add("pc:" + success);
        OneFunctionSDK.extensionAPI().launchPCScanLogin(activity, pc);
        scan(qr);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("pc:true", awaitCall("pc"));
        assertEquals(uid, FatigueApi.pcLoginUser(qr));

        // The same code again is stale.
        OneFunctionSDK.extensionAPI().launchPCScanLogin(activity, pc);
        scan(qr);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("pc:false", awaitCall("pc"));
        assertEquals("二维码已失效，请刷新后重试", ShadowToast.getTextOfLatestToast());

        // A cancelled scan is no login.
        OneFunctionSDK.extensionAPI().launchPCScanLogin(activity, pc);
        scan(null);
        assertEquals("pc:false", awaitCall("pc"));
    }

    @Test
    public void theCompliancePageAndTheUserTermConsent() {
        init(1109, false);
        OneFunctionSDK.extensionAPI().openComplianceOnWebView(activity);
        Dialog page = ShadowDialog.getLatestDialog();
        View root = page.getWindow().getDecorView();
        WebView web = view(root, "lib_tip_webview");
        assertEquals("http://127.0.0.1:18083/compliance?channelId=99", shadowOf(web).getLastLoadedUrl());
        view(root, "lib_tip_webview_goback").performClick();
        assertFalse(page.isShowing());

        UserTermConfig config = new UserTermConfig();
        config.callback = new IExtensionCallback.IUserTermCallback() {
            @Override
            public void agree() {
                calls.add("agree");
            }

            @Override
            public void disagree() {
                calls.add("disagree");
            }
        };
        View content = activity.findViewById(android.R.id.content);
        OneFunctionSDK.extensionAPI().openUserTerm(activity, config);
        assertNotNull(view(content, "lib_tip_serveTerms_agreeButton"));
        view(content, "lib_tip_serveTerms_disagreeButton").performClick();
        assertEquals(List.of("disagree"), calls);
        assertEquals(null, view(content, "lib_tip_serveTerms_agreeButton"));

        OneFunctionSDK.extensionAPI().openUserTerm(activity, config);
        view(content, "lib_tip_serveTerms_agreeButton").performClick();
        assertEquals("个人信息共享提示", ((TextView) view(content, "lib_tip_title_text")).getText().toString());
        view(content, "lib_tip_serveTerms_agreeButton").performClick();
        assertEquals(List.of("disagree", "agree"), calls);
        assertTrue(activity.getSharedPreferences("sp_one_user_term_cache_file", 0).getBoolean("sp_one_user_term_agree_key", false));

        // Agreed once, the dialog is not shown again.
        OneFunctionSDK.extensionAPI().openUserTerm(activity, config);
        assertEquals(null, view(content, "lib_tip_serveTerms_agreeButton"));
        assertEquals(List.of("disagree", "agree", "agree"), calls);
    }
}
