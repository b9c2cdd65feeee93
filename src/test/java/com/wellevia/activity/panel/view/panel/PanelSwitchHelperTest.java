package com.wellevia.activity.panel.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Insets;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.wellevia.activity.panel.view.panel.factory.ListenerFactory;
import com.wellevia.activity.panel.view.panel.listener.KeyboardListener;
import com.wellevia.activity.panel.view.panel.listener.LayoutListener;
import com.wellevia.activity.panel.view.panel.listener.PanelHeightMeasurerBase;
import com.wellevia.activity.panel.view.panel.listener.PanelListener;
import com.wellevia.activity.panel.view.panel.listener.ResetListenerBase;
import com.wellevia.activity.panel.view.panel.listener.ScrollMeasurerBase;
import com.wellevia.activity.panel.view.panel.view.LinearContentContainer;
import com.wellevia.activity.panel.view.panel.view.PanelSwitchLayout;
import com.wellevia.activity.panel.view.panel.view.PanelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * A chat input in a plain activity's window: a PanelSwitchLayout whose content holds a title, an
 * edit text and an emoji button, and whose panel container holds the emoji panel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PanelSwitchHelperTest {
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private PanelSwitchLayout layout;
    private LinearContentContainer content;
    private View title;
    private EditText editText;
    private Button emojiButton;
    private PanelView emojiPanel;

    private final Recorder recorder = new Recorder();

    /**
     * One object registered as panel, keyboard and layout listener, so events shows the order of
     * all three kinds together.
     */
    private class Recorder implements PanelListener, KeyboardListener, LayoutListener {
        @Override
        public void onKeyboard() {
            events.add("keyboard");
        }

        @Override
        public void onNone() {
            events.add("none");
        }

        @Override
        public void onPanel(PanelHost panel) {
            // isFirstShowing is true only the first time this panel is shown.
            events.add("panel " + (panel == emojiPanel) + " first " + panel.isFirstShowing());
        }

        @Override
        public void onKeyboardChange(boolean visible, int height) {
            events.add("ime " + visible + " " + height);
        }

        @Override
        public void onClickBefore(View view) {
            events.add("click " + (view == emojiButton));
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PanelSwitchLayout(activity);
        content = new LinearContentContainer(activity);
        title = new View(activity);
        title.setId(View.generateViewId());
        editText = new EditText(activity);
        emojiButton = new Button(activity);
        emojiButton.setId(View.generateViewId());
        // The title has a fixed 100 px height and an id so a scroll measurer can refer to it.
        content.addView(title, new LinearLayout.LayoutParams(-1, 100));
        content.addView(editText);
        content.addView(emojiButton);
        FrameLayout panels = new FrameLayout(activity);
        // The panel is bound to the emoji button's id, so clicking that button toggles it.
        emojiPanel = new PanelView(activity, emojiButton.getId());
        panels.addView(emojiPanel, -1, -1);
        // Child 0 is the content and child 1 the panel container; tests read the panels through
        // getChildAt(1).
        layout.addView(content);
        layout.addView(panels);
        activity.setContentView(layout);
    }

    private PanelSwitchHelper.Builder builder() {
        return new PanelSwitchHelper.Builder(activity).addPanelListener(recorder).addKeyboardListener(recorder)
                .addLayoutListener(recorder);
    }

    /**
     * The window's own insets come with its next layout pass, so the keyboard's come after it.
     */
    private void keyboardInsets(int height) {
        shadowOf(Looper.getMainLooper()).idle();
        // Visibility follows the height, so 0 reports the keyboard as hidden.
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.ime(), Insets.of(0, 0, 0, height))
                .setVisible(WindowInsets.Type.ime(), height > 0).build());
    }

    private boolean keyboardShown() {
        return shadowOf(activity.getSystemService(InputMethodManager.class)).isSoftInputVisible();
    }

    private int defaultPanelHeight() {
        // The panel height used while neither a keyboard height nor a measurer is known: 260 dp in
        // pixels.
        return (int) (260 * activity.getResources().getDisplayMetrics().density);
    }

    @Test
    public void switchesBetweenKeyboardAndPanel() {
        PanelSwitchHelper helper = builder().build();
        helper.addInput(editText);
        assertTrue(helper.isResetState());

        editText.performClick();
        assertTrue(helper.isKeyboardState());
        assertTrue(keyboardShown());
        assertTrue(editText.hasFocus());
        // The keyboard height becomes known only here, and the panel opened next takes it.
        keyboardInsets(600);

        emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(helper.isPanelState());
        assertFalse(keyboardShown());
        assertTrue(emojiPanel.isShowing());
        // The panel takes the keyboard's height, and the content moves up over it.
        View panels = layout.getChildAt(1);
        assertEquals(600, panels.getHeight());
        assertEquals(layout.getHeight() - 600, panels.getTop());
        // Outside scroll is on by default, so the content is moved up by the whole 600 px rather
        // than shrunk.
        assertEquals(-600, content.getTop());

        // Returns true only when it closes something, and false once the helper is back in reset.
        assertTrue(helper.hookSystemBack());
        assertTrue(helper.isResetState());
        assertFalse(emojiPanel.isShowing());
        assertFalse(helper.hookSystemBack());
        // No "ime false" event appears, because no zero-height insets were dispatched while
        // switching to the panel.
        assertEquals(List.of("keyboard", "ime true 600", "click true", "panel true first true", "none"), events);
    }

    @Test
    public void triggerClickedAgainGoesToKeyboardAndKeyboardGoingAwayResets() {
        PanelSwitchHelper helper = builder().build();
        helper.addInput(editText);
        emojiButton.performClick();
        // A second click on the trigger of the open panel goes to the keyboard, not to reset.
        emojiButton.performClick();
        assertTrue(helper.isKeyboardState());
        assertTrue(keyboardShown());
        keyboardInsets(500);
        // Only insets reporting the keyboard hidden bring the helper back to reset.
        keyboardInsets(0);
        assertTrue(helper.isResetState());
        // Second showing of the same panel, so first is false.
        emojiButton.performClick();
        assertEquals(List.of("click true", "panel true first true", "click true", "keyboard", "ime true 500",
                "ime false 0", "none", "click true", "panel true first false"), events);
    }

    @Test
    public void keyboardShownBySystemClosesPanelAndRemovedInputIsLeftAlone() {
        PanelSwitchHelper helper = builder().build();
        emojiButton.performClick();
        // Keyboard insets arriving while a panel is open switch to keyboard state and close the
        // panel, even with no input registered.
        keyboardInsets(700);
        assertTrue(helper.isKeyboardState());
        assertFalse(emojiPanel.isShowing());

        helper.hidePanel();
        helper.addInput(editText);
        // After removal, clicking the edit text no longer changes state.
        helper.removeInput(editText);
        editText.performClick();
        assertTrue(helper.isResetState());
    }

    @Test
    public void interceptorKeepsTriggerFromSwitching() {
        // Returning true for the trigger's id takes the click: onClickBefore still fires, but no
        // panel opens.
        PanelSwitchHelper helper = builder().setTriggerViewClickInterceptor(id -> id == emojiButton.getId()).build();
        emojiButton.performClick();
        assertTrue(helper.isResetState());
        assertEquals(List.of("click true"), events);
    }

    @Test
    public void panelHeightComesFromMeasurerUntilKeyboardHeightIsKnown() {
        // Until the keyboard has reported a height, the panel takes the measurer's 333 px; after
        // 640 is reported, that height wins.
        PanelSwitchHelper helper = builder().addPanelHeightMeasurer(new PanelHeightMeasurerBase(emojiButton.getId(), 333)).build();
        emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(333, layout.getChildAt(1).getHeight());
        helper.hidePanel();
        keyboardInsets(640);
        helper.hidePanel();
        emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(640, layout.getChildAt(1).getHeight());
    }

    @Test
    public void contentShrinksWhenItMayNotScrollOutside() {
        // With outside scroll off, the content keeps top 0 and shrinks by the panel height;
        // turning it on later moves the content up instead, at full height.
        PanelSwitchHelper helper = builder().setContentScrollOutsideEnable(false).build();
        assertFalse(helper.isOutsideScrollEnabled());
        emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, content.getTop());
        assertEquals(layout.getHeight() - defaultPanelHeight(), content.getHeight());

        helper.setOutsideScrollEnable(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-defaultPanelHeight(), content.getTop());
        assertEquals(layout.getHeight(), content.getHeight());
    }

    @Test
    public void scrollMeasurerKeepsTitleInPlace() {
        // With distance 0 for the title, the content moves up by the panel height and the title is
        // translated back by the same amount, so it stays where it was.
        builder().addScrollMeasurer(new ScrollMeasurerBase(title.getId(), 0)).build();
        emojiButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-defaultPanelHeight(), content.getTop());
        assertEquals(defaultPanelHeight(), title.getTranslationY(), 0);
    }

    @Test
    public void touchOnContentResetsOnlyInResetMode() {
        List<String> resets = new ArrayList<>();
        PanelSwitchHelper helper = builder().setResetStateEnabled(true)
                .addResetListener(new ResetListenerBase() {
                    @Override
                    public void onReset() {
                        resets.add("reset");
                    }
                }).build();
        emojiButton.performClick();
        long now = SystemClock.uptimeMillis();
        // A down touch on the content while the panel is open resets once, with a single onReset.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertTrue(helper.isResetState());
        assertEquals(List.of("reset"), resets);
    }

    @Test
    public void keyboardStateOnStartRegistersFactoryAndShowsKeyboardWithWindow() {
        PanelSwitchHelper.Builder builder = builder().setKeyboardStateOnStart(true);
        // Starting in keyboard state asks the window for a visible soft input and registers the
        // ListenerFactory singleton in all four listener lists.
        PanelSwitchHelper helper = builder.build(true);
        assertTrue(helper.isKeyboardState());
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE, softInputState());
        assertTrue(builder.panelListeners.contains(ListenerFactory.getInstance())
                && builder.keyboardListeners.contains(ListenerFactory.getInstance())
                && builder.resetListeners.contains(ListenerFactory.getInstance())
                && builder.layoutListeners.contains(ListenerFactory.getInstance()));

        // The setting is static: the helper built last decides it for the next window bound.
        new PanelSwitchHelper.Builder(activity).build();
        assertFalse(PanelConfig.keyboardStateOnStart);
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN, softInputState());
    }

    private int softInputState() {
        // Masks to the state bits, leaving the adjust bits out.
        return activity.getWindow().getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE;
    }

    @Test
    public void builderNeedsExactlyOneLayout() {
        PanelSwitchHelper.Builder builder = builder();
        // A second build for the same layout throws, as does a root with no PanelSwitchLayout or a
        // fragment that has no window.
        builder.build();
        assertThrows("one more panelSwitchLayout", builder::build);
        FrameLayout empty = new FrameLayout(activity);
        assertThrows("not found PanelSwitchLayout", () -> new PanelSwitchHelper.Builder(activity.getWindow(), empty).build());
        assertThrows("window can't be null", () -> new PanelSwitchHelper.Builder(new android.app.Fragment()));
    }

    /**
     * Passes only if a RuntimeException whose message contains the text is thrown; a normal return
     * fails.
     */
    private static void assertThrows(String message, Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            assertTrue(e.getMessage(), e.getMessage().contains(message));
            return;
        }
        throw new AssertionError("no exception");
    }
}
