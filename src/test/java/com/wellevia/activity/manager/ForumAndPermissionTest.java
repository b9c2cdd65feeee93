package com.wellevia.activity.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.ActivityTestSetup;
import com.wellevia.activity.permission.PermissionFragment;
import com.wellevia.permission.newapi.PermissionUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForumAndPermissionTest {
    private static final String[] CAMERA = {Manifest.permission.CAMERA};
    private Activity activity;
    private final AtomicReference<List<List<String>>> result = new AtomicReference<>();

    @Before
    public void setUp() {
        ActivityTestSetup.init();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private void answer(List<String> granted, List<String> denied, List<String> deniedForever) {
        result.set(Arrays.asList(granted, denied, deniedForever));
    }

    private static void click(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void forumOpensWithTheUserAndDeviceParameters() throws Exception {
        AtomicReference<String> opened = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("topic", "7");
        ForumManager.getInstance().openForum(activity, "1", "10001", "https://forum.test/index.html", params,
                true, true, "", "", new ActivitySDK.OnActivityDataListener() {
                    @Override
                    public void onSuccess(String url) {
                        opened.set(url);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        opened.set("fail " + code);
                    }
                });
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        Uri uri = intent.getData();
        assertEquals(opened.get(), uri.toString());
        assertEquals("7", uri.getQueryParameter("topic"));
        assertEquals("u-42", uri.getQueryParameter("userId"));
        assertEquals("s-1", uri.getQueryParameter("serverId"));
        assertEquals("Server One", uri.getQueryParameter("serverName"));
        assertEquals("10001", uri.getQueryParameter("oneAppId"));
        JSONObject device = new JSONObject(uri.getQueryParameter("deviceInfo"));
        assertEquals(activity.getPackageName(), device.getString("packageName"));
    }

    @Test
    public void cameraRequestShowsTheTipThenAnswersGranted() {
        PermissionManager.getInstance().loadTips(activity);
        PermissionManager.getInstance().requestCameraPermission(activity, this::answer);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Camera"));
        click(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Arrays.asList(CAMERA), requested());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA);
        fragment().onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(Arrays.asList(CAMERA), new ArrayList<>(), new ArrayList<>()), result.get());
    }

    @Test
    public void deniedCameraAsksToRetryThenAnswersDenied() {
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        PermissionManager.getInstance().requestCameraPermission(activity, this::answer);
        shadowOf(Looper.getMainLooper()).idle();
        click(DialogInterface.BUTTON_POSITIVE);
        fragment().onRequestPermissionsResult(1, CAMERA, new int[]{PackageManager.PERMISSION_DENIED});
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Arrays.asList(new ArrayList<>(), Arrays.asList(CAMERA), new ArrayList<>()), result.get());
    }

    @Test
    public void microphoneThroughPermissionUtilAnswersDeniedForGood() {
        PermissionManager.getInstance().requestMicrophonePermission(activity, this::answer);
        shadowOf(Looper.getMainLooper()).idle();
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        assertEquals(Arrays.asList(mic), requested());
        ((PermissionUtil.RequestFragment) activity.getFragmentManager().findFragmentByTag(PermissionUtil.FRAGMENT_TAG))
                .onRequestPermissionsResult(PermissionUtil.REQUEST_CODE, mic, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(Arrays.asList(new ArrayList<>(), new ArrayList<>(), Arrays.asList(mic)), result.get());
    }

    @Test
    public void grantedMediaAndMissingActivityAnswerAtOnce() {
        String[] media = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(media);
        PermissionManager.getInstance().requestStoragePermissionCallback(activity, this::answer);
        assertEquals(Arrays.asList(Arrays.asList(media), new ArrayList<>(), new ArrayList<>()), result.get());

        result.set(null);
        PermissionManager.getInstance().requestPermissions(null, 1, new String[3], new HashMap<>(), this::answer);
        assertEquals(Arrays.asList(new ArrayList<>(), new ArrayList<>(), new ArrayList<>()), result.get());
    }

    /** The permissions of the last request: a fragment's request reaches Android as an intent. */
    private List<String> requested() {
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        return Arrays.asList(request.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
    }

    private PermissionFragment fragment() {
        return (PermissionFragment) activity.getFragmentManager().findFragmentByTag(PermissionFragment.TAG);
    }
}
