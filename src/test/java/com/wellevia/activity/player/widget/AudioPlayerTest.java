package com.wellevia.activity.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.wellevia.activity.audio.IAudioPlayerListener;
import com.wellevia.activity.player.model.AudioInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Voice messages through AudioPlayer on the stand-in VOD player, whose clips have no length.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioPlayerTest {
    /**
     * The address is also the id reported in the begin and end events, so the assertions compare
     * against it.
     */
    private static final String URL = "http://127.0.0.1:18085/voice/1.mp3";
    private final List<String> events = new ArrayList<>();
    private AudioPlayer player;

    /**
     * Each callback becomes one string, so a test can check the exact order of events with a
     * single list comparison.
     */
    private final IAudioPlayerListener listener = new IAudioPlayerListener() {
        @Override
        public void onPlayProgress(int progress, int duration, boolean isPlaying) {
            events.add("progress " + progress + "/" + duration + " " + isPlaying);
        }

        @Override
        public void beginPlaying(String id) {
            events.add("begin " + id);
        }

        @Override
        public void endPlaying(String id) {
            events.add("end " + id);
        }

        @Override
        public void playLoading() {
            events.add("loading");
        }

        @Override
        public void playLoadingEnd() {
            events.add("loading end");
        }

        @Override
        public void playError(int code, String msg) {
            events.add("error " + code);
        }
    };

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        player = new AudioPlayer(activity);
        player.setListener(listener);
    }

    private static AudioInfo url(String url) {
        AudioInfo info = new AudioInfo();
        info.audioUrl = url;
        info.isUrl = true;
        info.rate = 1.0f;
        return info;
    }

    /**
     * Runs every task queued on the main looper, so all callbacks the player posted have arrived
     * before the assertions.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void playsByUrlToTheEnd() {
        assertEquals(0, player.startPlayAudio(url(URL)));
        // The state is still -1 before the main looper runs, and 2 once the clip has ended.
        assertEquals(-1, player.getInfoBean().getPlayState());
        idle();
        // Clips have no length, so progress is reported once as 0/0 and the end follows straight
        // after.
        assertEquals(List.of("loading", "loading end", "begin " + URL, "progress 0/0 true", "end " + URL), events);
        assertEquals(2, player.getInfoBean().getPlayState());
        assertFalse(player.isPlaying());
    }

    @Test
    public void playsByFileIdFromItsStartPosition() {
        AudioInfo info = new AudioInfo();
        info.fileId = "5285890799710670616";
        info.fileSign = "sign";
        info.txAppId = 1400;
        info.rate = 1.25f;
        info.startPosition = 3;
        assertEquals(0, player.startPlayAudio(info));
        idle();
        // A track given by file id is reported under that id; startPosition 3 does not show, and
        // progress stays 0/0.
        assertEquals(List.of("loading", "loading end", "begin " + info.fileId, "progress 0/0 true", "end " + info.fileId), events);
        assertEquals(1.25f, player.getInfoBean().getRate(), 0);
    }

    @Test
    public void pauseHoldsTheTrackUntilResume() {
        player.startPlayAudio(url(URL));
        // Steps one task at a time to catch the track after it begins and before it ends; idle()
        // would run it through to the end.
        while (!events.contains("begin " + URL)) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(player.isPlaying());
        player.pause();
        idle();
        // The paused state is 1, and the end is held back until resume.
        assertEquals(1, player.getInfoBean().getPlayState());
        assertFalse(events.contains("end " + URL));
        player.resume();
        idle();
        assertTrue(events.contains("end " + URL));
    }

    @Test
    public void stopDropsTrackAndListener() {
        player.startPlayAudio(url(URL));
        // Stop returns 0 and clears both the track and the listener, so callbacks already queued
        // reach nobody.
        assertEquals(0, player.stopPlay());
        assertNull(player.getInfoBean());
        assertNull(player.getListener());
        idle();
        assertTrue(events.isEmpty());
        // a track with no address is refused with the player's code
        player.setListener(listener);
        assertEquals(-1, player.startPlayAudio(url("")));
    }

    @Test
    public void missingFileIsReportedAsPlayError() {
        // A local path that does not exist; the only event is the error, with no loading or begin
        // before it.
        player.startPlayAudio(url("/sdcard/voice/missing.m4a"));
        idle();
        assertEquals(List.of("error -2303"), events);
        // -3 is the state left after an error.
        assertEquals(-3, player.getInfoBean().getPlayState());
    }
}
