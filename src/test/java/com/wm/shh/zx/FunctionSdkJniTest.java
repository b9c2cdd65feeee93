package com.wm.shh.zx;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.brimemex.fatigue.qrcode.QrScanActivity;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKManagerAPI;
import com.google.zxing.client.android.Intents;
import com.tortatix.pwim.GameLaunch;
import com.tortatix.pwim.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;
import com.talsavan.sdk.SdkScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import testsupport.Await;

/** The function SDK's answers to Unity through SDKService.jniCall: the scanned link, a refused real-name form. */
@RunWith(RobolectricTestRunner.class)
public class FunctionSdkJniTest {

    /** The login SDK's requests from the game's start end before the next test's reset (a callback's preferences write would wait forever). */
    @After
    public void settle() {
        SdkScreens.settle();
    }

    private static boolean unitySent(String message) {
        return ShadowLog.getLogsForTag(UnityPlayer.TAG).stream().anyMatch(item -> item.msg.equals(message));
    }

    @Test
    public void scanCodeHandsTheScannedLinkToUnity() {
        UnityPlayerActivity activity = GameLaunch.start();
        SDKService.jniCall("ScanCode", "");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started;
        do {
            started = shadowOf(activity.getApplication()).getNextStartedActivity();
        } while (!started.getComponent().getClassName().equals(QrScanActivity.class.getName()));
        Activity bridge = Robolectric.buildActivity(QrScanActivity.class, started).setup().get();
        Intent capture = shadowOf(bridge).getNextStartedActivityForResult().intent;
        shadowOf(bridge).receiveResult(capture, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://game.example/invite/42").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        assertTrue(unitySent("AndroidHelper.OnGetQRCodeScanResult(https://game.example/invite/42)"));
    }

    @Test
    public void closingTheRealNameFormTellsUnityOfTheBan() {
        UnityPlayerActivity activity = GameLaunch.start();
        // the game registers its activity with OneSDK first; the function SDK reads its login
        OneSDKManagerAPI.INSTANCE.initOneSDKAPI(activity);
        SDKService.jniCall("openRealNameCheck", "");
        int nameEdit = activity.getResources().getIdentifier("lib_certify_input_name_edit", "id", activity.getPackageName());
        Await.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(nameEdit) != null);
        ShadowDialog.getLatestDialog().cancel();
        Await.until(() -> unitySent("AndroidHelper.OnFatigueBanned(实名认证失败)"));
    }
}
