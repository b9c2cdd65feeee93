package com.wm.shh.zx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.FileProvider;

import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPI;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.tortatix.pwim.GameLaunch;
import com.tortatix.pwim.UnityPlayerActivity;
import com.tortatix.pwim.ScreenRecorder.ScreenRecorderService;
import com.tortatix.pwim.qcloud.image.UpLoadImageActivity;
import com.unity3d.player.UnityPlayer;
import com.talsavan.sdk.SdkScreens;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import testsupport.Await;

/** The calls that Unity makes: SDKService.jniCall by name, and SDKService's public methods. */
@RunWith(RobolectricTestRunner.class)
public class SDKServiceTest {
    private UnityPlayerActivity activity;
    private ShadowApplication app;

    /** The login SDK's requests from the game's start end before the next test's reset (a callback's preferences write would wait forever). */
    @After
    public void settle() {
        SdkScreens.settle();
    }

    @Before
    public void setUp() {
        activity = GameLaunch.start();
        app = shadowOf(activity.getApplication());
        while (app.getNextStartedActivity() != null) {
            shadowOf(activity).getNextStartedActivityForResult(); // the start-up's own requests
        }
    }

    private static void jni(String func, String param) {
        SDKService.jniCall(func, param);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last message of this area (HuntChannel's own answers to its init may come between). */
    private static String last() {
        List<String> messages = unity();
        messages.removeIf(message -> message.startsWith("HuntListener."));
        return messages.get(messages.size() - 1);
    }

    private File image(String name, int width, int height) throws Exception {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void notificationsAreShownScheduledAndCleared() throws Exception {
        NotificationManager notices = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);

        jni("notification", "{\"id\":7,\"title\":\"Energy\",\"content\":\"Your energy is full\"}");
        jni("notification", "{\"id\":8,\"title\":\"Boss\",\"content\":\"The boss is back\",\"delay\":3600}");

        assertEquals(1, shadowOf(notices).size());
        assertEquals("Your energy is full", shadowOf(shadowOf(notices).getNotification(7)).getContentText());
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The boss is back", shadowOf(shadowOf(notices).getNotification(8)).getContentText());
        jni("notification", "{\"id\":9,\"title\":\"Later\",\"content\":\"x\",\"delay\":60}");

        jni("cleanNotification", "");
        assertEquals(0, shadowOf(notices).size());
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    @Test
    public void pickImageAsksTheAlbumUnderItsRequestCode() {
        jni("pickImage", "avatar");
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        assertEquals(UnityPlayerActivity.START_ALBUM_REQUESTCODE, album.requestCode);
        assertEquals("avatar.jpg", UnityPlayerActivity.TMP_PATH);

        jni("pickImageOnly", "face");
        assertEquals(UnityPlayerActivity.NOT_CROP_RESULT_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void savingToTheGalleryAndScanningAnswerUnity() throws Exception {
        String picture = image("shot.png", 20, 10).getPath();

        jni("SaveImageToGallery", picture);
        assertEquals("PlatformListener.OnSaveImageToGallery(1)", last());
        jni("DoScanMediaPath", picture);
        assertEquals("PlatformListener.OnScanMediaPathComplete()", last());
    }

    @Test
    public void clipboardAndWifi() {
        jni("CopyToClipboard", "invite-code-42");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite-code-42", clipboard.getText().toString());

        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(false);
        jni("IsWifiEnable", "");
        assertEquals("AndroidHelper.OnWifiEnable(0)", last());
        wifi.setWifiEnabled(true);
        jni("IsWifiEnable", "");
        assertEquals("AndroidHelper.OnWifiEnable(1)", last());

        jni("OpenWifiSetting", "");
        assertEquals(Settings.ACTION_WIFI_SETTINGS, app.getNextStartedActivity().getAction());
    }

    @Test
    public void voiceIsRecordedPlayedAndTimed() throws Exception {
        String clip = new File(activity.getCacheDir(), "voice.aac").getPath();

        jni("TheVoiceStartRecord", clip);
        jni("TheVoiceStopRecord", "");
        // what the recorder writes: ADTS AAC, here 10 frames of 8 kHz mono (index 11), each a header and 4 bytes of silence
        try (FileOutputStream out = new FileOutputStream(clip)) {
            for (int frame = 0; frame < 10; frame++) {
                out.write(new byte[]{(byte) 0xff, (byte) 0xf1, 0x6c, 0x40, 0x01, 0x7f, (byte) 0xfc, 0x01, 0x40, 0x20, 0x07});
            }
        }
        jni("TheVoiceStartPlay", clip);
        jni("TheVoiceGetDuration", "");
        assertEquals("AndroidHelper.OnTheVoicePlayerGetDuration(1280)", last()); // 10 × 1024 samples at 8000 Hz
        assertEquals("1280", SDKService.instance.TheVoiceGetDurationWithReturn());
        jni("TheVoicePausePlay", "");
        jni("TheVoiceContinuePlay", "");
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1500));
        assertEquals("AndroidHelper.OnTheVoicePlayerComplete()", last());
        jni("TheVoiceStopPlay", "");
        assertEquals("0", SDKService.instance.TheVoiceGetDurationWithReturn());
    }

    @Test
    public void aVoiceErrorIsPassedOnWithItsCodes() throws Exception {
        File notAClip = image("broken.aac", 4, 4);

        jni("TheVoiceStartPlay", notAClip.getPath());
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));

        assertTrue(unity().contains("AndroidHelper.OnTheVoicePlayerError({\"what\":1,\"extra\":-1010})"));
    }

    @Test
    public void screenRecordingAsksConsentOnceAndStopsItsService() {
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);

        jni("BeginScreenRecord", "");
        jni("BeginScreenRecord", "");

        assertEquals(SDKService.RECORD_REQUEST_CODE, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        assertEquals(null, shadowOf(activity).getNextStartedActivityForResult());
        assertTrue(SDKService.instance.isRecording);
        jni("StopScreenRecord", "");
        assertFalse(SDKService.instance.isRecording);
        assertEquals(ScreenRecorderService.class.getName(), app.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void withoutStorageTheRecordingShowsThePermissionDialogInstead() {
        jni("BeginScreenRecord", "");

        assertFalse(SDKService.instance.isRecording);
        assertNotNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void aLargeSharedImageIsHalvedIntoTheSharedFile() throws Exception {
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);

        jni("ShareFacebook", image("big.png", 2400, 100).getPath() + "#caption");

        Bitmap shared = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "share.jpg").getPath());
        assertEquals(1200, shared.getWidth());
    }

    @Test
    public void roleAndServerInfoAreKept() {
        jni("SubmitRoleInfo", "{\"gameServerName\":\"S1\",\"gameServerId\":\"11\",\"roleId\":\"r9\",\"lv\":\"30\","
                + "\"roleName\":\"Ann\",\"prof\":\"mage\",\"guildId\":\"g1\"}");
        assertEquals("r9", SDKService.roleId);
        assertEquals("30", SDKService.level);
        jni("OnRoleCreat", "{\"gameServerName\":\"S2\",\"gameServerId\":\"12\",\"roleId\":\"r10\",\"prof\":\"tank\"}");
        assertEquals("0", SDKService.level);
        assertEquals("", SDKService.guildId);
        jni("ShowActivity", "https://example.invalid/a#role-info");
        assertEquals("role-info", SDKService.roleinfo);
        SDKService.instance.onAccountLogin("{\"ServerID\":\"21\",\"UserID\":\"u5\"}");
        assertEquals("21", SDKService.serverID);
        assertEquals("u5", SDKService.userId);
    }

    @Test
    public void chatMessagesAreSentAndComeBackAsHistory() throws Exception {
        jni("WMKefuSendMessage", "{\"text\":\"Hello, support\"}");
        assertEquals("PlatformListener.WMKefuSendMessageCallback({\"text\":\"Hello, support\",\"result\":0})", last());
        File voice = image("voice.aac", 4, 4);
        jni("WMKefuSendMessage", "{\"audio\":\"" + voice.getPath() + "\",\"duration\":3}");
        jni("WMKefuSendMessage", "{\"image\":\"" + image("pic.png", 8, 8).getPath() + "\"}");
        jni("WMKefuSendMessage", "{\"sticker\":1}");

        jni("GetWMKefuChatHistory", "10");

        List<JSONObject> history = new ArrayList<>();
        for (String message : unity()) {
            if (message.startsWith("AndroidHelper.RecieveWMKefuMessage(")) {
                history.add(new JSONObject(message.substring(35, message.length() - 1)));
            }
        }
        assertEquals(3, history.size());
        assertEquals("Hello, support", history.get(0).getString("text"));
        assertEquals("1", history.get(0).getString("isHistory"));
        assertEquals("1", history.get(0).getString("fromSelf"));
        assertEquals(3, history.get(1).getInt("duration"));
        assertTrue("the sound is downloaded where Unity is told", new File(history.get(1).getString("sound")).isFile());
        assertEquals(0, history.get(2).getInt("imageState"));
        String uuid = history.get(2).getString("imageUuid");
        assertTrue(unity().contains("PlatformListener.DownloadCOSImageRet(" + new JSONObject().put("imageUuid", uuid).put("result", 0) + ")"));

        jni("RedownloadCOSImage", "{\"imageUuid\":\"kefu/3/none.png\"}");
        assertEquals("PlatformListener.DownloadCOSImageRet({\"imageUuid\":\"kefu\\/3\\/none.png\",\"result\":1})", last());
    }

    @Test
    public void aChatImageIsPickedThroughTheSystemPicker() throws Exception {
        jni("WMKefuSelectImage", "");
        Intent picker = app.getNextStartedActivity();
        Activity select = Robolectric.buildActivity(Class.forName(picker.getComponent().getClassName()).asSubclass(Activity.class), picker).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(select).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        shadowOf(select).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("album.png", 6, 6))));

        assertTrue(last().startsWith("PlatformListener.WMKefuSelectImageCallback({\"image\":"));
        assertTrue(select.isFinishing());
    }

    private static <T> T record(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
                (proxy, method, args) -> method.getDeclaringClass() == Object.class ? 0 : calls.add(method.getName()) ? null : null));
    }

    private static View withHint(View view, String hint) {
        if (view instanceof EditText && hint.contentEquals(((EditText) view).getHint())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withHint(((ViewGroup) view).getChildAt(i), hint);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void realNameComplianceQrAndRoleLogoutGoThroughTheFunctionSdk() {
        activity.getSharedPreferences("standin_channel", Context.MODE_PRIVATE).edit().putString("channelUid", "start-" + System.nanoTime()).commit();
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        IOneSDKAPI api = OneSDKManagerAPI.INSTANCE.getOneSDKAPI();
        List<String> calls = new ArrayList<>();
        api.onesdkInit(1001, "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6", record(IOneSDKAPICallback.IInitCallback.class, calls),
                record(IOneSDKAPICallback.ILoginCallback.class, calls), record(IOneSDKAPICallback.ILogoutCallback.class, calls));
        Await.until(() -> calls.contains("onInitSucceed"));
        api.onesdkLogin();
        Await.until(() -> calls.contains("onLoginSucceed"));

        jni("getCertificationInfo", "");
        Await.until(() -> unity().contains("AndroidHelper.ReturnCertificationInfo(0)"));
        jni("openRealNameCheck", "");
        Await.until(() -> ShadowDialog.getLatestDialog() != null && withHint(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请输入真实姓名") != null);
        View form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) withHint(form, "请输入真实姓名")).setText("张三");
        ((EditText) withHint(form, "请输入身份证号码")).setText("110105199003071239");
        ArrayList<View> submit = new ArrayList<>();
        form.findViewsWithText(submit, "提交", View.FIND_VIEWS_WITH_TEXT);
        submit.get(0).performClick();
        Await.until(() -> unity().contains("AndroidHelper.ReturnCertificationInfo(1)"));

        jni("openCompliance", "");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        jni("ScanCode", "");
        assertTrue(app.getNextStartedActivity().getComponent().getClassName().endsWith("QrScanActivity"));
        jni("onRoleLogout", "");
        assertTrue(ShadowLog.getLogsForTag("WMKefuSDK").stream().anyMatch(item -> item.msg.equals("role logout success")));
    }

    @Test
    public void callbacksOfTheLoginAndPayFlowReachUnityInOneEnvelope() throws Exception {
        SDKService.instance.onLogin("{\"uid\":\"7\"}");
        assertEquals("AndroidHelper.OnCallResult({\"func\":\"onLogin\",\"json\":\"{\\\"uid\\\":\\\"7\\\"}\"})", last());
        SDKService.instance.onExit("bye");
        assertEquals("AndroidHelper.OnCallResult({\"func\":\"onLogout\",\"json\":\"bye\"})", last());
        SDKService.instance.onChangeAccount("x");
        assertEquals("AndroidHelper.OnCallResult({\"func\":\"onChangeAccount\",\"json\":\"x\"})", last());
        SDKService.instance.onPay(new JSONObject("{\"order\":\"o1\"}"));
        assertEquals("AndroidHelper.OnCallResult({\"func\":\"onPay\",\"json\":\"1\"})", last());
    }

    @Test
    public void showUpdateOpensTheAddressAndClosesTheGame() {
        SDKService.instance.showUpdate("https://example.invalid/update");

        Intent browser = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.invalid/update", browser.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPictureIsUploadedAndDeletedThroughTheUploadService() throws Exception {
        String picture = image("upload.png", 5, 5).getPath();

        SDKService.UTUpdloadPic("app1", picture, "bucket", "avatar-1", "sign");
        assertEquals("AndroidHelper.OnUTPicUploadSuccess(avatar-1)", last());
        SDKService.UTDlePic("app1", "avatar-1", "bucket", "sign");
        assertEquals("AndroidHelper.OnUTPicDelSuccess()", last());
        SDKService.UTDlePic("app1", "avatar-1", "bucket", "sign");
        assertTrue(last().startsWith("AndroidHelper.OnUTPicDelFailed("));
        SDKService.UTUpdloadPic("app1", picture + ".missing", "bucket", "avatar-2", "sign");
        assertTrue(last().startsWith("AndroidHelper.OnUTPicUploadFailed("));
    }

    @Test
    public void theCameraAndDisplayHelpers() throws Exception {
        UnityPlayerActivity.TMP_PATH = "head.jpg";
        SDKService.instance.startCapture();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UnityPlayerActivity.CAMERA_WITH_DATA, camera.requestCode);

        // the camera writes its photo through the app's FileProvider, then the crop screen hands it to Unity
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class);
        assertEquals(activity.getPackageName() + ".globalSDK.fileProvider", output.getAuthority());
        Robolectric.buildContentProvider(FileProvider.class).create(activity.getPackageManager().resolveContentProvider(output.getAuthority(), 0));
        try (OutputStream photo = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, photo);
        }
        shadowOf(activity).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        UpLoadImageActivity cropScreen = Robolectric.buildActivity(UpLoadImageActivity.class, crop.intent).setup().get();
        ArrayList<View> use = new ArrayList<>();
        cropScreen.getWindow().getDecorView().findViewsWithText(use, "Use picture", View.FIND_VIEWS_WITH_TEXT);
        use.get(0).performClick();
        shadowOf(activity).callOnActivityResult(crop.requestCode, shadowOf(cropScreen).getResultCode(), shadowOf(cropScreen).getResultIntent());
        assertEquals("AndroidHelper.OnPhotoBePickedUp(" + shadowOf(cropScreen).getResultIntent().getStringExtra("crop_image") + ")", last());

        assertEquals(SDKService.instance.metrics.widthPixels, SDKService.instance.GetWidth());
        assertEquals(SDKService.instance.GetHeight(), SDKService.instance.GetActivityRealSize().y);
        assertEquals("1", SDKService.instance.ShowCashBox(""));
    }

    @Test
    public void theRecordPermissionsCountOnlyWhenAllAreGranted() {
        assertFalse("the media permissions of API 33+ have no text in the map: no dialog", SDKService.instance.CheckRecordPermissions());
        assertEquals(null, ShadowDialog.getLatestDialog());

        app.grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        assertTrue(SDKService.instance.CheckRecordPermissions());
        assertTrue(SDKService.instance.MicPermissionGranted());
        assertFalse(SDKService.instance.CameraPermissionGranted());
        assertTrue("from API 33 storage is the media permissions", SDKService.instance.StorePermissionGranted());
    }

    @Test
    public void namesMatchWholeOrByTheirEndAsTheyAreListed() {
        jni("Platform.IsWifiEnable", "");
        assertTrue(last().startsWith("AndroidHelper.OnWifiEnable("));

        jni("Platform.notification", "{\"id\":1}");
        jni("noSuchFunction", "");
        for (String hook : new String[] {"GetActivityList", "GetActivityDetail", "getActivityData", "ShowActivityUrl", "GetWebRechargeInfo",
                "GetPrizeInfo", "OpenQRCodePayMode", "Game.OpenSurvey", "CheckCameraPermmision", "enterUserCenter", "ShowLiveShow", "WMKefuOnStopChat"}) {
            jni(hook, "open");
        }
        List<String> errors = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(SDKService.TAG)) {
            errors.add(item.msg);
        }
        assertTrue(errors.contains("error jni call: func=Platform.notification"));
        assertTrue(errors.contains("error jni call: func=noSuchFunction"));
        assertEquals("the hooks and empty names are known", 2, errors.stream().filter(e -> e.startsWith("error jni call")).count());
    }
}
