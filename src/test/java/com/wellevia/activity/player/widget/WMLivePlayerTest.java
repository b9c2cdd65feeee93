package com.wellevia.activity.player.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.rtmp.ui.TXCloudVideoView;
import com.unity3d.player.R;
import com.wellevia.activity.live.player.PlayerListener;
import com.wellevia.activity.player.model.ListItemBase;
import com.wellevia.activity.player.model.PlaybackOption;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The live view on the stand-in live player, and the playback option rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WMLivePlayerTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private WMLivePlayer live;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        live = new WMLivePlayer(activity);
        activity.setContentView(live);
        live.setPlayerListener(new PlayerListener() {
            @Override
            public void onStart() {
                events.add("start");
            }

            @Override
            public void onStop() {
                events.add("stop");
            }

            @Override
            public void onPause() {
                events.add("pause");
            }

            @Override
            public void onResume() {
                events.add("resume");
            }

            @Override
            public void onLoading() {
                events.add("loading");
            }

            @Override
            public void onError(String msg) {
                events.add("error " + msg);
            }
        });
    }

    @Test
    public void playsPausesMutesAndStops() {
        assertEquals(1, live.getChildCount());
        assertTrue(live.getChildAt(0) instanceof TXCloudVideoView);
        assertEquals(0, live.startPlay("rtmp://127.0.0.1/live/room1"));
        assertTrue(live.isPlaying());
        shadowOf(Looper.getMainLooper()).idle();
        live.pause(false);
        live.resume(false);
        live.pause(true);
        live.resume(true);
        live.setMute(true);
        live.setMute(false);
        assertEquals(0, live.stopPlay());
        assertFalse(live.isPlaying());
        // the player's "playing" comes to the listener as onStart
        assertEquals(List.of("start", "loading", "start", "pause", "resume", "pause", "resume", "stop"), events);
        live.release();
    }

    @Test
    public void refusedCallsAreReportedAsErrors() {
        assertEquals(-2, live.startPlay("room1"));
        live.pause(false);
        live.setMute(false);
        assertEquals(List.of("error start play failed due to error code -2",
                "error pause audio failed due to error code -3;pause video failed due to error code -3;",
                "error resume audio failed due to error code -3;"), events);
    }

    @Test
    public void optionRowsShowLabelsMarkTheSelectedOneAndReportClicks() {
        FrameLayout parent = new FrameLayout(activity);
        List<PlaybackOption> options = List.of(new PlaybackOption.Builder(ListItemBase.TYPE_RATE).rate(1.0f).build(),
                new PlaybackOption.Builder(ListItemBase.TYPE_RATE).rate(1.5f).build(),
                new PlaybackOption.Builder(ListItemBase.TYPE_VALUE).value("720p").label("HD").build());
        AudioOptionAdapter adapter = new AudioOptionAdapter(activity);
        List<PlaybackOption> clicked = new ArrayList<>();
        adapter.setListener(clicked::add);
        adapter.setData(options, new PlaybackOption.Builder(ListItemBase.TYPE_RATE).rate(1.5f).build());
        assertEquals(3, adapter.getCount());
        TextView first = adapter.getView(0, null, parent).findViewById(R.id.wp_tv_content);
        TextView second = adapter.getView(1, null, parent).findViewById(R.id.wp_tv_content);
        assertEquals("1.0X", first.getText().toString());
        assertEquals(Color.WHITE, first.getCurrentTextColor());
        assertEquals(Color.parseColor("#C50000"), second.getCurrentTextColor());

        adapter.setData(options, new PlaybackOption.Builder(ListItemBase.TYPE_VALUE).value("720p").build());
        TextView third = (TextView) adapter.getView(2, second, parent);
        assertEquals("HD", third.getText().toString());
        assertEquals(Color.parseColor("#C50000"), third.getCurrentTextColor());
        third.performClick();
        assertSame(options.get(2), clicked.get(0));
    }
}
