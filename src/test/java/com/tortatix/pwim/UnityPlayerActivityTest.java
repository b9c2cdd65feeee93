package com.tortatix.pwim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.KeyEvent;

import com.tortatix.pwim.ScreenRecorder.ScreenRecorderService;
import com.tortatix.pwim.qcloud.image.UpLoadImageActivity;
import com.unity3d.player.UnityPlayer;
import com.wm.shh.zx.SDKService;
import com.talsavan.sdk.SdkScreens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import testsupport.Await;
import testsupport.ConsentedProjection;

/** The launcher activity as Android starts it and as Unity's side reaches it. */
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {
    private ShadowApplication app;

    /** The login SDK's requests from the game's start end before the next test's reset (a callback's preferences write would wait forever). */
    @After
    public void settle() {
        SdkScreens.settle();
    }

    @Before
    public void setUp() {
        app = shadowOf(RuntimeEnvironment.getApplication());
    }

    private static List<String> unity() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(UnityPlayer.TAG)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private List<String> startedActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent; (intent = app.getNextStartedActivity()) != null; ) {
            actions.add(intent.getAction());
        }
        return actions;
    }

    private static UnityPlayerActivity start() {
        return GameLaunch.start();
    }

    private static File image(String name, int width, int height) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void startUpBuildsTheGameAndAsksOnceForBatteryAndBluetooth() {
        UnityPlayerActivity activity = start();

        assertTrue(activity.getRootView() instanceof UnityPlayer);
        assertNotNull(SDKService.instance);
        assertTrue(startedActions().contains(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        ShadowActivity.PermissionsRequest bluetooth = shadowOf(activity).getLastRequestedPermission();
        assertEquals(500, bluetooth.requestCode);
        assertEquals(Manifest.permission.BLUETOOTH_CONNECT, bluetooth.requestedPermissions[0]);
        assertTrue(unity().contains("AndroidHelper.OnAndroidActivityResume()"));

        activity.onRequestPermissionsResult(500, bluetooth.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(1, ShadowLog.getLogsForTag("GCloudVoice").size());

        start();
        assertFalse("the battery prompt comes on the first run only",
                startedActions().contains(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
    }

    @Test
    public void anEmulatorGetsNoBatteryPromptAndAGrantedBluetoothStartsVoiceAtOnce() {
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/1:userdebug/dev-keys");
        app.grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);

        UnityPlayerActivity activity = start();

        assertFalse(startedActions().contains(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS));
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertTrue(asked == null || asked.requestCode != 500);
        assertEquals(1, ShadowLog.getLogsForTag("GCloudVoice").size());
        assertTrue(activity.isSimulatorLogin());
    }

    @Test
    public void aSecondLauncherStartOfATaskThatIsNotRootFinishesAtOnce() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        ActivityController<UnityPlayerActivity> controller = GameLaunch.controller(launcher);
        shadowOf(controller.get()).setIsTaskRoot(false);

        controller.create();

        assertTrue(controller.get().isFinishing());
        assertNull(controller.get().getRootView());
    }

    @Test
    public void lifecycleFocusKeysAndSizeChangesReachUnity() {
        ActivityController<UnityPlayerActivity> controller = GameLaunch.controller(null).setup();
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.screenWidthDp = 800;
        config.screenHeightDp = 360;

        controller.pause().resume().configurationChange(config);
        controller.get().onWindowFocusChanged(false);
        controller.get().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().restart().start().resume().pause().stop().destroy();

        assertTrue(unity().contains("AndroidHelper.OnAndroidActivityPause()"));
        assertTrue(unity().contains("PlatformListener.ScreenSizeChangeCallBack({\"width\":800,\"height\":360})"));
        List<String> player = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("UnityPlayer")) {
            player.add(item.msg.split(" ")[0]);
        }
        assertTrue(player.containsAll(List.of("pause", "resume", "configurationChanged", "windowFocusChanged", "injectEvent", "quit")));
        List<String> analytics = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DfgaPlatform")) {
            analytics.add(item.msg);
        }
        assertTrue(analytics.containsAll(List.of("onRestart", "dispose")));
        assertEquals("com.tortatix.pwim.destroy", app.getBroadcastIntents().get(app.getBroadcastIntents().size() - 1).getAction());
        assertTrue("the battery receiver goes with the activity", app.getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).isEmpty());
    }

    @Test
    public void anyCancelledResultIsReportedAsACancelledScreenRecording() {
        UnityPlayerActivity activity = start();
        SDKService.instance.isRecording = true;

        shadowOf(activity).callOnActivityResult(100, Activity.RESULT_CANCELED, null);

        assertTrue(unity().contains("AndroidHelper.OnCancelScreenRecord()"));
        assertFalse(SDKService.instance.isRecording);
    }

    @Test
    public void fromQTheConsentStartsTheRecorderServiceWhichRecordsAndSavesToMovies() {
        UnityPlayerActivity activity = start();
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);

        shadowOf(activity).callOnActivityResult(SDKService.RECORD_REQUEST_CODE, Activity.RESULT_OK, ConsentedProjection.consent());
        Intent started = app.getNextStartedService();
        assertEquals(ScreenRecorderService.class.getName(), started.getComponent().getClassName());
        ServiceController<ScreenRecorderService> service = Robolectric.buildService(ScreenRecorderService.class, started).create().startCommand(0, 1);

        assertEquals("MainScreen", SDKService.instance.virtualDisplay.getDisplay().getName());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());
        service.destroy();
        try (Cursor saved = activity.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null)) {
            assertTrue(saved.moveToFirst());
            assertEquals(SDKService.instance.videoName, saved.getString(saved.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)));
        }
    }

    @Test
    public void anAlbumPickGoesThroughTheCropScreenBackToUnity() throws Exception {
        UnityPlayerActivity activity = start();
        File picked = image("picked.png", 300, 200);
        UnityPlayerActivity.TMP_PATH = "head.jpg";

        shadowOf(activity).callOnActivityResult(UnityPlayerActivity.START_ALBUM_REQUESTCODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(UpLoadImageActivity.class.getName(), crop.intent.getComponent().getClassName());

        UpLoadImageActivity cropScreen = Robolectric.buildActivity(UpLoadImageActivity.class, crop.intent).setup().get();
        findButton(cropScreen, "Use picture").performClick();
        ShadowActivity result = shadowOf(cropScreen);
        shadowOf(activity).callOnActivityResult(crop.requestCode, result.getResultCode(), result.getResultIntent());

        String cropPath = result.getResultIntent().getStringExtra("crop_image");
        assertTrue(unity().contains("AndroidHelper.OnPhotoBePickedUp(" + cropPath + ")"));
        Bitmap saved = BitmapFactory.decodeFile(new File(activity.getFilesDir(), "head.jpg").getPath());
        assertEquals(500, saved.getWidth());
        assertEquals(500, saved.getHeight());
    }

    private static android.view.View findButton(Activity activity, String text) {
        ArrayList<android.view.View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, android.view.View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    @Test
    public void aPickWithoutCropAnswersTheOriginalPath() throws Exception {
        UnityPlayerActivity activity = start();
        File picked = image("original.png", 40, 40);

        shadowOf(activity).callOnActivityResult(UnityPlayerActivity.NOT_CROP_RESULT_CODE, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picked)));

        assertTrue(unity().contains("AndroidHelper.OnPhotoBePickedUp(" + picked.getPath() + ")"));
    }

    @Test
    public void permissionAnswersReachUnityByRequestCode() {
        UnityPlayerActivity activity = start();
        String[] record = {Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_MEDIA_IMAGES};

        activity.onRequestPermissionsResult(1001, record, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertFalse(unity().contains("AndroidHelper.OnRecordPermissionSuccess()"));
        activity.onRequestPermissionsResult(1001, record, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(unity().contains("AndroidHelper.OnRecordPermissionSuccess()"));
        activity.onRequestPermissionsResult(1000, record, new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(unity().contains("PlatformListener.OnSougouSpeechCancel()"));
    }

    @Test
    public void aMissingPermissionAsksFirstThenSendsToTheSettings() {
        UnityPlayerActivity activity = start();
        List<String> record = List.of(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);

        assertFalse(activity.CheckMyPerssion(record, 1001));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.unity3d.player.R.string.zx_permission_tip_audio)
                + activity.getString(com.unity3d.player.R.string.zx_permission_tip_camera), shadowOf(ask).getMessage().toString());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1001, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        assertFalse(activity.CheckMyPerssion(record, 1001));
        AlertDialog settings = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(com.unity3d.player.R.string.zx_permission_set_audio), shadowOf(settings).getMessage().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(startedActions().contains(Settings.ACTION_APPLICATION_DETAILS_SETTINGS));

        app.grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        assertTrue(activity.CheckMyPerssion(record, 1001));
    }

    @Test
    public void onlyTheStoragePermissionIsReallyChecked() {
        UnityPlayerActivity activity = start();

        assertTrue("the first commit checks no other permission", activity.CheckMyPerssion(Manifest.permission.CAMERA));
        assertFalse(activity.CheckMyPerssion(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        app.grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO);
        assertTrue(activity.CheckMyPerssion(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        assertTrue("from API 33 the media pair that CheckMyPerssion asks for", activity.PermissionGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE));
        app.grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.PermissionGranted(Manifest.permission.CAMERA));
    }

    @Test
    public void theEmulatorHostProbeGoesToThisMachine() {
        UnityPlayerActivity activity = start();
        SDKService.IsBluestack = 0;

        activity.HttpRequestBlueStack();

        Await.until(() -> SDKService.IsBluestack == 1);
    }
}
