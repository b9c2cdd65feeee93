package com.wellevia.activity.panel.view.panel.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat input's views in a plain activity's window: a row of emotions, the hold-to-talk button
 * with its voice bars, and the edit text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PanelViewsTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private void layOut() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void emotionRowFillsWidthWithSquareItems() {
        EmotionRowItemContainer row = new EmotionRowItemContainer(activity);
        root.addView(row, new FrameLayout.LayoutParams(1000, 100));
        // Row padding of 5 dp, rounded to pixels: 5 at density 1.
        int padding = (int) (5 * activity.getResources().getDisplayMetrics().density + 0.5f);
        row.addViewBySizeWidth(1000, 100);
        layOut();

        // At density 1: gaps = (1000 - 10 - 100) / 105 = 8, so 9 items; margin = (1000 - 10 - 900)
        // / 8 = 11, and the second item starts at 111.
        int gaps = (1000 - 2 * padding - 100) / (padding + 100);
        int margin = (1000 - 2 * padding - (gaps + 1) * 100) / gaps;
        assertEquals(LinearLayout.HORIZONTAL, row.getOrientation());
        assertEquals(gaps + 1, row.getChildCount());
        assertTrue(row.getChildAt(0) instanceof ImageView);
        assertEquals(100, row.getChildAt(1).getWidth());
        assertEquals(100, row.getChildAt(1).getHeight());
        assertEquals(100 + margin, row.getChildAt(1).getLeft());

        EmotionRowItemContainer narrow = new EmotionRowItemContainer(activity);
        // At 150 wide, (150 - 10 - 100) / 105 is 0, so only one item fits.
        narrow.addViewBySizeWidth(150, 100);
        assertEquals(1, narrow.getChildCount());
    }

    private class Recorder implements VoiceTouchImageView.TouchCallback {
        @Override
        public void onStart() {
            events.add("start");
        }

        @Override
        public void onRelease() {
            events.add("release");
        }

        @Override
        public void onCancel() {
            events.add("cancel");
        }

        @Override
        public void onMoveIn() {
            events.add("in");
        }

        @Override
        public void onMoveOut() {
            events.add("out");
        }

        @Override
        public void onShortPress() {
            events.add("short");
        }
    }

    private VoiceTouchImageView voiceButton(boolean gesture) {
        VoiceTouchImageView button = new VoiceTouchImageView(activity);
        // as the layout inflater does once the view is built
        button.onFinishInflate();
        button.setButtonTouchCallback(new Recorder());
        button.setGestureOpen(gesture);
        root.addView(button, new FrameLayout.LayoutParams(100, 100));
        layOut();
        return button;
    }

    private static void touch(VoiceTouchImageView button, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        button.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static int color(VoiceTouchImageView button) {
        // A pixel inside the drawable shows the button's idle or pressed colour.
        return ((BitmapDrawable) button.getDrawable()).getBitmap().getPixel(24, 24);
    }

    @Test
    public void voiceButtonReportsPressMovesAndShortPress() {
        VoiceTouchImageView button = voiceButton(true);
        assertEquals(Color.parseColor("#478755"), color(button));
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        assertEquals(Color.parseColor("#1E4D29"), color(button));
        // 60 is still inside the 100 px button and reports moving in; -60 is above it and reports
        // moving out.
        touch(button, MotionEvent.ACTION_MOVE, 50, 60);
        touch(button, MotionEvent.ACTION_MOVE, 50, -60);
        // Released before a long press, the button reports a short press whether the finger is
        // inside or not.
        touch(button, MotionEvent.ACTION_UP, 50, -60);
        assertEquals(Color.parseColor("#478755"), color(button));
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        touch(button, MotionEvent.ACTION_CANCEL, 50, 50);
        assertEquals(List.of("start", "in", "out", "short", "start", "cancel"), events);
    }

    @Test
    public void longPressReleasesInsideAndCancelsOutside() throws InterruptedException {
        VoiceTouchImageView button = voiceButton(true);
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        // Held long enough to count as a long press: release inside reports release, and release
        // below the button (y 150) reports cancel.
        Thread.sleep(750);
        touch(button, MotionEvent.ACTION_UP, 60, 40);
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        Thread.sleep(750);
        touch(button, MotionEvent.ACTION_UP, 50, 150);
        assertEquals(List.of("start", "release", "start", "cancel"), events);
    }

    @Test
    public void voiceButtonWithoutGestureOnlyStarts() {
        VoiceTouchImageView button = voiceButton(false);
        touch(button, MotionEvent.ACTION_DOWN, 50, 50);
        // With gestures off, moves and release report nothing after the start.
        touch(button, MotionEvent.ACTION_MOVE, 50, -60);
        touch(button, MotionEvent.ACTION_UP, 50, -60);
        assertEquals(List.of("start"), events);
    }

    @Test
    public void voiceBarsGrowWithVoiceLevel() {
        VoiceAnimationView bars = new VoiceAnimationView(activity, Robolectric.buildAttributeSet().build());
        root.addView(bars, new FrameLayout.LayoutParams(300, 200));
        layOut();
        // 30 px above the centre lies outside the bars at rest and inside the middle bar at level 100
        assertEquals(Color.TRANSPARENT, pixel(bars, 150, 70));
        assertEquals(Color.parseColor("#478755"), pixel(bars, 150, 100));
        bars.addVoiceSize(100);
        assertEquals(Color.parseColor("#478755"), pixel(bars, 150, 70));
        // 55 px above the centre stays outside the bars even at level 100.
        assertEquals(Color.TRANSPARENT, pixel(bars, 150, 45));
    }

    private static int pixel(VoiceAnimationView view, int x, int y) {
        // A fresh ARGB bitmap starts fully transparent, so undrawn pixels read as
        // Color.TRANSPARENT.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    @Test
    public void editTextReportsDeleteAndSend() {
        XEditText editText = new XEditText(activity);
        root.addView(editText);
        editText.setText("ab");
        editText.setSelection(2);
        editText.setDelKeyEventListener(() -> {
            events.add("del");
            return true;
        });
        InputConnection connection = editText.onCreateInputConnection(new EditorInfo());
        // one character back comes as the delete key, which the listener swallows
        connection.deleteSurroundingText(1, 0);
        layOut();
        // The text is unchanged because the listener returned true.
        assertEquals("ab", editText.getText().toString());
        // more is deleted as the keyboard asks, without the listener
        connection.deleteSurroundingText(2, 0);
        assertEquals("", editText.getText().toString());

        // Before a listener is set, the done action reports nothing; once set, the send action
        // triggers it too.
        editText.onEditorAction(EditorInfo.IME_ACTION_DONE);
        editText.setOnImeActionDoneListener(() -> events.add("send"));
        assertEquals(5, editText.getMaxLines());
        editText.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals(List.of("del", "send"), events);
    }
}
