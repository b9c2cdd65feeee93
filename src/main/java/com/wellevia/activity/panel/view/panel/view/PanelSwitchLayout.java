package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.wellevia.activity.panel.view.panel.PanelConfig;
import com.wellevia.activity.panel.view.panel.PanelHost;
import com.wellevia.activity.panel.view.panel.listener.KeyboardListener;
import com.wellevia.activity.panel.view.panel.listener.LayoutListener;
import com.wellevia.activity.panel.view.panel.listener.PanelHeightMeasurer;
import com.wellevia.activity.panel.view.panel.listener.PanelListener;
import com.wellevia.activity.panel.view.panel.listener.ResetListener;
import com.wellevia.activity.panel.view.panel.listener.ScrollMeasurer;
import com.wellevia.activity.panel.view.panel.listener.TriggerViewClickInterceptor;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the input area between the keyboard, one of its panels and neither. Its first child is
 * the LinearContentContainer, its second the container of the PanelViews; a panel opens from the
 * view with its trigger id and takes the keyboard's last height. When the content may scroll
 * outside, it keeps its height and moves up over the open panel, otherwise it shrinks.
 */
public class PanelSwitchLayout extends ViewGroup {
    public static final int STATE_NONE = -1;
    public static final int STATE_KEYBOARD = 0;
    private static final int DEFAULT_PANEL_HEIGHT_DP = 260;

    private List<PanelListener> panelListeners = new ArrayList<>();
    private List<KeyboardListener> keyboardListeners = new ArrayList<>();
    private List<ResetListener> resetListeners = new ArrayList<>();
    private List<LayoutListener> layoutListeners = new ArrayList<>();
    private List<ScrollMeasurer> scrollMeasurers = new ArrayList<>();
    private List<PanelHeightMeasurer> panelHeightMeasurers = new ArrayList<>();
    private TriggerViewClickInterceptor triggerViewClickInterceptor;
    private boolean contentScrollOutsideEnable = true;
    private boolean resetMode;
    private int state = STATE_NONE;
    private boolean keyboardVisible;
    private int keyboardHeight;
    private int panelHeight;

    public PanelSwitchLayout(Context context) {
        super(context);
    }

    public PanelSwitchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTriggerViewClickInterceptor(TriggerViewClickInterceptor interceptor) {
        this.triggerViewClickInterceptor = interceptor;
    }

    public void setContentScrollOutsizeEnable(boolean enable) {
        this.contentScrollOutsideEnable = enable;
        requestLayout();
    }

    public boolean isContentScrollOutsizeEnable() {
        return contentScrollOutsideEnable;
    }

    public void setScrollMeasurers(List<ScrollMeasurer> scrollMeasurers) {
        this.scrollMeasurers = scrollMeasurers;
    }

    public void setPanelHeightMeasurers(List<PanelHeightMeasurer> panelHeightMeasurers) {
        this.panelHeightMeasurers = panelHeightMeasurers;
    }

    public void bindListener(List<PanelListener> panelListeners, List<KeyboardListener> keyboardListeners,
                             List<ResetListener> resetListeners, List<LayoutListener> layoutListeners) {
        this.panelListeners = panelListeners;
        this.keyboardListeners = keyboardListeners;
        this.resetListeners = resetListeners;
        this.layoutListeners = layoutListeners;
    }

    /**
     * The window resizes for the keyboard, which its insets report; resetMode lets a touch on the
     * content that no view takes close the keyboard or panel. Each panel's trigger view is bound.
     */
    public void bindWindow(Window window, boolean resetMode) {
        this.resetMode = resetMode;
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | (PanelConfig.keyboardStateOnStart
                ? WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE : WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN));
        window.getDecorView().setOnApplyWindowInsetsListener(new OnApplyWindowInsetsListener() {
            @Override
            public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
                onKeyboardInsets(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? insets.getInsets(WindowInsets.Type.ime()).bottom
                        : insets.getSystemWindowInsetBottom() - insets.getStableInsetBottom());
                return view.onApplyWindowInsets(insets);
            }
        });
        ViewGroup container = getPanelContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof PanelHost) {
                final PanelHost panel = (PanelHost) container.getChildAt(i);
                panel.assertView();
                View trigger = findViewById(panel.getBindingTriggerViewId());
                if (trigger != null) {
                    trigger.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onTriggerClick(v, panel);
                        }
                    });
                }
            }
        }
    }

    private void onTriggerClick(View view, PanelHost panel) {
        for (LayoutListener listener : layoutListeners) {
            listener.onClickBefore(view);
        }
        int triggerId = view.getId();
        if (triggerViewClickInterceptor != null && triggerViewClickInterceptor.intercept(triggerId)) {
            return;
        }
        if (state != triggerId) {
            checkoutPanel(triggerId, true);
        } else if (panel.isTriggerViewCanToggle()) {
            toKeyboardState(false);
        }
    }

    private void onKeyboardInsets(int imeHeight) {
        boolean visible = imeHeight > 0;
        if (visible == keyboardVisible && (!visible || imeHeight == keyboardHeight)) {
            return;
        }
        keyboardVisible = visible;
        if (visible) {
            keyboardHeight = imeHeight;
        }
        for (KeyboardListener listener : keyboardListeners) {
            listener.onKeyboardChange(visible, imeHeight);
        }
        if (visible && state != STATE_KEYBOARD) {
            checkoutPanel(STATE_KEYBOARD, false);
        } else if (!visible && state == STATE_KEYBOARD) {
            checkoutPanel(STATE_NONE, false);
        }
    }

    /**
     * With force, the keyboard is asked for again even when the state is the keyboard already.
     */
    public boolean toKeyboardState(boolean force) {
        if (force && state == STATE_KEYBOARD) {
            showKeyboard();
            return true;
        }
        return checkoutPanel(STATE_KEYBOARD, true);
    }

    /**
     * Switches to STATE_NONE, STATE_KEYBOARD or the panel of that trigger id; checkoutKeyboard
     * also shows or hides the keyboard to match. Returns false when nothing changed.
     */
    public boolean checkoutPanel(int panelId, boolean checkoutKeyboard) {
        if (panelId == state) {
            return false;
        }
        PanelHost panel = null;
        if (panelId != STATE_NONE && panelId != STATE_KEYBOARD) {
            panel = findPanel(panelId);
            if (panel == null) {
                return false;
            }
        }
        state = panelId;
        ViewGroup container = getPanelContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setVisibility(GONE);
        }
        panelHeight = panel == null ? 0 : panelHeightFor(panelId);
        if (panel != null) {
            ((View) panel).setVisibility(VISIBLE);
        }
        if (checkoutKeyboard) {
            if (state == STATE_KEYBOARD) {
                showKeyboard();
            } else {
                inputMethodManager().hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        requestLayout();
        for (PanelListener listener : panelListeners) {
            if (state == STATE_NONE) {
                listener.onNone();
            } else if (state == STATE_KEYBOARD) {
                listener.onKeyboard();
            } else {
                listener.onPanel(panel);
            }
        }
        return true;
    }

    private void showKeyboard() {
        EditText input = getContentContainer().getInputActionImpl().getInput();
        if (input != null) {
            input.requestFocus();
            inputMethodManager().showSoftInput(input, 0);
        }
    }

    private InputMethodManager inputMethodManager() {
        return (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    private PanelHost findPanel(int triggerId) {
        ViewGroup container = getPanelContainer();
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child instanceof PanelHost && ((PanelHost) child).getBindingTriggerViewId() == triggerId) {
                return (PanelHost) child;
            }
        }
        return null;
    }

    private int panelHeightFor(int triggerId) {
        if (keyboardHeight > 0) {
            return keyboardHeight;
        }
        for (PanelHeightMeasurer measurer : panelHeightMeasurers) {
            if (measurer.getPanelTriggerId() == triggerId) {
                return measurer.getTargetPanelDefaultHeight();
            }
        }
        return (int) (DEFAULT_PANEL_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    /**
     * Back closes the keyboard or panel first: true when it did.
     */
    public boolean hookSystemBackByPanelSwitcher() {
        return checkoutPanel(STATE_NONE, true);
    }

    public boolean isKeyboardState() {
        return state == STATE_KEYBOARD;
    }

    public boolean isPanelState() {
        return state != STATE_NONE && state != STATE_KEYBOARD;
    }

    public boolean isResetState() {
        return state == STATE_NONE;
    }

    public LinearContentContainer getContentContainer() {
        return (LinearContentContainer) getChildAt(0);
    }

    private ViewGroup getPanelContainer() {
        return (ViewGroup) getChildAt(1);
    }

    /**
     * Reached only by touches that no child took.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (resetMode && state != STATE_NONE && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            checkoutPanel(STATE_NONE, true);
            for (ResetListener listener : resetListeners) {
                listener.onReset();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int contentHeight = contentScrollOutsideEnable ? height : height - panelHeight;
        getContentContainer().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        getPanelContainer().measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(panelHeight, MeasureSpec.EXACTLY));
    }

    /**
     * A view that a ScrollMeasurer names scrolls its own distance: it is moved back down by the
     * rest of the panel's height.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        View content = getContentContainer();
        int contentTop = contentScrollOutsideEnable ? -panelHeight : 0;
        content.layout(0, contentTop, r - l, contentTop + content.getMeasuredHeight());
        getPanelContainer().layout(0, b - t - panelHeight, r - l, b - t);
        for (ScrollMeasurer measurer : scrollMeasurers) {
            View view = content.findViewById(measurer.getScrollViewId());
            if (view != null) {
                view.setTranslationY(contentScrollOutsideEnable ? panelHeight - measurer.getScrollDistance(panelHeight) : 0);
            }
        }
    }
}
