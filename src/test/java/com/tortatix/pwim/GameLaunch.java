package com.tortatix.pwim;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.core.content.FileProvider;

import com.facebook.internal.FacebookInitProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

import standin.server.StandInServer;

/**
 * The device's part of a game start: the stand-in servers, a new process's FileProvider (no roots kept from an earlier
 * test's data folder), the manifest's Facebook init provider, Wi-Fi, the app's own task, a media player that reads its
 * clips, the launcher activity.
 */
public final class GameLaunch {
    /** ADTS's sampling frequency indexes, in Hz. */
    private static final int[] ADTS_RATES = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000, 7350};

    private GameLaunch() {
    }

    public static ActivityController<UnityPlayerActivity> controller(Intent intent) {
        StandInServer.start();
        Context context = RuntimeEnvironment.getApplication();
        try {
            // FileProvider keeps its roots in a static map, and clearing it keeps paths from an
            // earlier test's data folder out.
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Registered under the authority the manifest gives it: the package name plus
        // ".FacebookInitProvider".
        Robolectric.setupContentProvider(FacebookInitProvider.class, context.getPackageName() + ".FacebookInitProvider");
        device(context);
        // Returned unstarted, so callers can drive the lifecycle; start() runs the full setup.
        return Robolectric.buildActivity(UnityPlayerActivity.class, intent);
    }

    public static UnityPlayerActivity start() {
        return controller(null).setup().get();
    }

    /**
     * What the device gives the app, for the tests and the start alike: Wi-Fi; the running tasks, the app's own task as
     * its launcher icon starts it (the launch intent at its base and on top, a task description without a label); and a
     * media player that reads each clip as a device's does.
     */
    public static void device(Context context) {
        ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // The launcher's flags. The package must have a launcher activity, or this intent is null.
        task.baseIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        task.topActivity = task.baseIntent.getComponent();
        task.taskDescription = new ActivityManager.TaskDescription();
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        ShadowMediaPlayer.setMediaInfoProvider(GameLaunch::clip);
    }

    /**
     * A clip as the player reads it. An ADTS AAC file (what the game's recorder writes) plays for its frames × 1024
     * samples at the rate of its first header's frequency index. A missing file throws setDataSource's IOException;
     * any other file gives the player's error, unsupported media.
     */
    private static ShadowMediaPlayer.MediaInfo clip(DataSource source) {
        // The path the DataSource was built from, read from its private field.
        String path = ReflectionHelpers.getField(source, "dataSource");
        byte[] data;
        try (FileInputStream in = new FileInputStream(path)) {
            data = in.readAllBytes();
        } catch (IOException e) {
            throw GameLaunch.<RuntimeException>unchecked(e);
        }
        int frames = 0;
        // A header is 7 bytes starting with the 0xFFF sync and layer 00. The mask skips the MPEG
        // version and CRC bits, so both kinds pass.
        for (int at = 0; at + 7 <= data.length && (data[at] & 0xff) == 0xff && (data[at + 1] & 0xf6) == 0xf0; frames++) {
            // The 13-bit frame length includes the header. For example, bytes 3–5 of 0x01 0x00
            // 0x20 give 2048 + 0 + 1 = 2049.
            int length = (data[at + 3] & 0x03) << 11 | (data[at + 4] & 0xff) << 3 | (data[at + 5] & 0xff) >> 5;
            // A length under the 7-byte header would not move past this frame, and 0 would loop
            // forever.
            if (length < 7) {
                break;
            }
            at += length;
        }
        // Bits 5–2 of byte 2 hold the frequency index. With no frames, an out-of-range index is
        // forced so the file is unplayable, just like indexes 13–15.
        int rate = frames == 0 ? ADTS_RATES.length : data[2] >> 2 & 0x0f;
        if (rate >= ADTS_RATES.length) {
            ShadowMediaPlayer.MediaInfo unplayable = new ShadowMediaPlayer.MediaInfo(0, 0);
            unplayable.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_UNSUPPORTED); // 1 ms in: events come after the start position
            return unplayable;
        }
        // For example, 43 frames at 44100 Hz give 43 × 1024 × 1000 / 44100 = 998 ms. The long
        // keeps the product from overflowing an int.
        return new ShadowMediaPlayer.MediaInfo((int) (frames * 1024 * 1000L / ADTS_RATES[rate]), 0);
    }

    /** Throws a checked exception where the provider's signature has none, as the device's setDataSource throws it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T unchecked(Throwable e) throws T {
        // Erasure makes this cast unchecked, so the checked exception passes through a caller that
        // declares none.
        throw (T) e;
    }
}
