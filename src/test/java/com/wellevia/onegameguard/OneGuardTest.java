package com.wellevia.onegameguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.brimemex.onefunction.open.OneFunctionSDK;
import com.brimemex.onefunction.open.bean.GameUserInfo;
import com.brimemex.onefunction.open.config.FunctionConfig;
import com.tortatix.pwim.GameLaunch;
import com.wellevia.onegameguard.core.LaunchTracker;
import com.wellevia.onegameguard.core.report.ReportManager;
import com.wellevia.onegameguard.utils.ContextHolder;
import com.wellevia.onegameguard.utils.PreferenceUtils;
import com.talsavan.sdk.SdkScreens;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Stream;

import testsupport.Await;

/**
 * OneGuard as the game reaches it through OneFunctionSDK: init fetches the upload limit, the user
 * info starts an upload of the xlog folder to the (local) COS bucket and its report, and the daily limit and the
 * foreground count gate it.
 */
@RunWith(RobolectricTestRunner.class)
public class OneGuardTest {

    /** The login SDK's requests from the game's start end before the next test's reset (a callback's preferences write would wait forever). */
    @After
    public void settle() {
        SdkScreens.settle();
    }

    @Test
    public void userInfoUploadsTheGuardLogOncePerAllowance() throws Exception {
        Activity activity = GameLaunch.start();
        OneFunctionSDK.initConfig(activity, new FunctionConfig().setAppId(3003).setAppKey("0123456789abcdef0123456789abcdef")
                .setChannelId(99).setExtensionConfig(new FunctionConfig.ExtensionConfig()));
        Context context = ContextHolder.getContext();
        // a new game process: no activity started, no upload made yet today
        ReflectionHelpers.setField(LaunchTracker.getInstance(), "activeCount", new AtomicInteger());
        ReflectionHelpers.setField(LaunchTracker.getInstance(), "launchChecked", new AtomicBoolean(true));
        context.getSharedPreferences("monitor_index", Context.MODE_PRIVATE).edit().clear().commit();
        PreferenceUtils.removeKey(context, "uploaded_times");
        SharedPreferences prefs = context.getSharedPreferences("one_game_guard", Context.MODE_PRIVATE);
        Await.until(() -> prefs.contains("preference_config_info"));
        assertEquals(3, PreferenceUtils.getConfigInfo(context).getUploadPeriodDay());
        assertEquals(3003, PreferenceUtils.getInitConfig(context).getAppId());

        // In the background no upload starts; once the game is in front, the user info starts one.
        GameUserInfo user = new GameUserInfo();
        user.uid = "guard-user";
        user.serverId = 7;
        user.roleId = "r-7";
        OneFunctionSDK.setGameUserInfo(activity, user);
        assertEquals("r-7", PreferenceUtils.getUserInfo(context).getRoldId());
        OneFunctionSDK.onStart();
        assertTrue("the first start keeps the launch check", prefs.getBoolean("is_launch_from_other", false));
        OneFunctionSDK.setGameUserInfo(activity, user);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        SharedPreferences scores = context.getSharedPreferences("monitor_index", Context.MODE_PRIVATE);
        Await.until(() -> scores.getAll().size() > 0);
        assertEquals(1, PreferenceUtils.get(context, "uploaded_times", 0));

        File bucket = new File(context.getFilesDir(), "cos");
        File uploaded;
        try (Stream<java.nio.file.Path> files = Files.walk(bucket.toPath())) {
            uploaded = files.filter(p -> p.toString().endsWith("/3003/2/15/guard-user/one_game_guard.zip")).findFirst().get().toFile();
        }
        assertTrue(uploaded.length() > 0);
        // the report after the upload, with the debugger check and the launch check: Robolectric's files
        // directory is not the device's /data/user/0/<package>/files, which counts as a launch from an assist app
        String report = "uploadEvent task=15 kWMAHEUploadAHESDKFileSuccess ";
        Await.until(() -> ShadowLog.getLogsForTag("DfgaPlatform").stream().anyMatch(item -> item.msg.startsWith(report)));
        String event = ShadowLog.getLogsForTag("DfgaPlatform").stream().filter(item -> item.msg.startsWith(report)).findFirst().get().msg;
        assertTrue(event, event.contains("fileurl=" + uploaded.toURI()));
        assertTrue(event, event.contains("debugged=false") && event.contains("islaunchfromassist=true"));
        File[] logs = new File(context.getCacheDir(), "one_game_guard").listFiles();
        assertNotNull(logs);
        assertTrue(new String(Files.readAllBytes(logs[0].toPath())).contains("\"ndid\""));
        assertTrue(PreferenceUtils.getCosConfigInfo(context).getBucket().startsWith("oneguard-"));

        // The allowance: three a day, counted in the preferences, and a new day starts again.
        PreferenceUtils.put(context, "uploaded_times", 3);
        assertFalse(ReportManager.getInstance().shouldUpload(context));
        PreferenceUtils.put(context, "inited_date", System.currentTimeMillis() - 86_400_000L * 2);
        assertTrue(ReportManager.getInstance().shouldUpload(context));
        assertEquals(0, PreferenceUtils.get(context, "uploaded_times", 0));

        // Back in the background (every start matched by a stop), nothing is uploaded.
        OneFunctionSDK.onStop();
        assertFalse(ReportManager.getInstance().shouldUpload(context));
    }
}
