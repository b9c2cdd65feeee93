/*
 * Wires a PanelSwitchLayout found under a window's root view to the listeners, measurers and
 * options gathered by a Builder, then exposes thin controls over that layout. Builder takes the
 * window and root view from an Activity, Fragment, DialogFragment or an explicit pair, collects
 * settings through chained calls, and build searches the view tree for exactly one
 * PanelSwitchLayout before constructing the helper. Construction writes the keyboard-on-start flag
 * into the static PanelConfig, so PanelConfig holds the value of the most recently built helper,
 * and every later call on the helper delegates to the layout.
 */
package com.wellevia.activity.panel.view.panel;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;

import com.wellevia.activity.panel.view.panel.listener.KeyboardListener;
import com.wellevia.activity.panel.view.panel.listener.KeyboardListenerBase;
import com.wellevia.activity.panel.view.panel.listener.LayoutListener;
import com.wellevia.activity.panel.view.panel.listener.LayoutListenerBase;
import com.wellevia.activity.panel.view.panel.listener.PanelHeightMeasurer;
import com.wellevia.activity.panel.view.panel.listener.PanelHeightMeasurerBase;
import com.wellevia.activity.panel.view.panel.listener.PanelListener;
import com.wellevia.activity.panel.view.panel.listener.PanelListenerBase;
import com.wellevia.activity.panel.view.panel.listener.ResetListener;
import com.wellevia.activity.panel.view.panel.listener.ResetListenerBase;
import com.wellevia.activity.panel.view.panel.listener.ScrollMeasurer;
import com.wellevia.activity.panel.view.panel.listener.ScrollMeasurerBase;
import com.wellevia.activity.panel.view.panel.listener.TriggerViewClickInterceptor;
import com.wellevia.activity.panel.view.panel.factory.ListenerFactory;
import com.wellevia.activity.panel.view.panel.view.PanelSwitchLayout;

import java.util.ArrayList;
import java.util.List;

public class PanelSwitchHelper {
    /**
     * Set in configure from the builder; build refuses to construct without a layout, so it is
     * non-null from then on.
     */
    private PanelSwitchLayout layout;

    private PanelSwitchHelper(Builder builder, boolean defaultKeyboardEnable, boolean resetMode) {
        configure(builder, defaultKeyboardEnable, resetMode);
    }

    private void configure(Builder builder, boolean defaultKeyboardEnable, boolean resetMode) {
        // Static shared state: each helper built overwrites it.
        PanelConfig.keyboardStateOnStart = builder.keyboardStateOnStart;
        // With keyboard-on-start, the object from ListenerFactory.getInstance() joins all four
        // listener lists after the caller's own listeners, so it is bound together with them.
        if (builder.keyboardStateOnStart) {
            builder.panelListeners.add(ListenerFactory.getInstance());
            builder.keyboardListeners.add(ListenerFactory.getInstance());
            builder.resetListeners.add(ListenerFactory.getInstance());
            builder.layoutListeners.add(ListenerFactory.getInstance());
        }
        layout = builder.panelSwitchLayout;
        // The interceptor, scroll option and measurers are handed over before bindListener and
        // bindWindow run.
        layout.setTriggerViewClickInterceptor(builder.triggerViewClickInterceptor);
        layout.setContentScrollOutsizeEnable(builder.contentScrollOutsideEnable);
        layout.setScrollMeasurers(builder.scrollMeasurers);
        layout.setPanelHeightMeasurers(builder.panelHeightMeasurers);
        layout.bindListener(builder.panelListeners, builder.keyboardListeners, builder.resetListeners,
                builder.layoutListeners);
        // resetMode carries builder.resetStateEnabled from build.
        layout.bindWindow(builder.window, resetMode);

        // Switching to keyboard state comes last, after the window is bound, with force set to
        // true.
        if (defaultKeyboardEnable) {
            layout.toKeyboardState(true);
        }
    }

    /**
     * viewId must resolve inside the layout; a missing id gives null from findViewById and
     * performClick then throws NullPointerException.
     */
    public void clickView(int viewId) {
        View v = this.layout.findViewById(viewId);
        v.performClick();
    }

    /**
     * Removes through the content container's input action, the same object addInput adds to.
     */
    public void removeInput(EditText editText) {
        layout.getContentContainer().getInputActionImpl().removeInput(editText);
    }

    public void setOutsideScrollEnable(boolean outsideScrollEnable) {
        layout.setContentScrollOutsizeEnable(outsideScrollEnable);
    }

    /**
     * 由面板拦截系统返回键
     */
    public boolean hookSystemBack() {
        return layout.hookSystemBackByPanelSwitcher();
    }

    public void addInput(EditText editText) {
        layout.getContentContainer().getInputActionImpl().addInput(editText);
    }

    /**
     * force is passed straight through; configure calls the same method with true when default
     * keyboard is requested.
     */
    public void setKeyboardState(boolean force) {
        layout.toKeyboardState(force);
    }

    public boolean isOutsideScrollEnabled() {
        return layout.isContentScrollOutsizeEnable();
    }

    public boolean isKeyboardState() {
        return layout.isKeyboardState();
    }

    public boolean isPanelState() {
        return layout.isPanelState();
    }

    public boolean isResetState() {
        return layout.isResetState();
    }

    /**
     * Hiding moves the layout to PanelSwitchLayout.STATE_NONE.
     */
    public void hidePanel() {
        layout.checkoutPanel(PanelSwitchLayout.STATE_NONE, true);
    }

    /**
     * Collects configuration for one helper; lists start empty, contentScrollOutsideEnable
     * defaults to true and the keyboard and reset flags to false.
     */
    public static class Builder {
        List<PanelListener> panelListeners = new ArrayList<>();
        List<KeyboardListener> keyboardListeners = new ArrayList<>();
        List<ResetListener> resetListeners = new ArrayList<>();
        List<LayoutListener> layoutListeners = new ArrayList<>();
        List<ScrollMeasurer> scrollMeasurers = new ArrayList<>();
        List<PanelHeightMeasurer> panelHeightMeasurers = new ArrayList<>();
        TriggerViewClickInterceptor triggerViewClickInterceptor = null;
        /**
         * Filled by findPanelSwitchLayout during build, not by the caller.
         */
        PanelSwitchLayout panelSwitchLayout = null;
        View rootView;
        Window window;
        boolean keyboardStateOnStart = false;
        boolean resetStateEnabled = false;
        boolean contentScrollOutsideEnable = true;

        /**
         * Unlike the two fragment constructors, this one and the Window and View one do not call
         * validateWindow.
         */
        public Builder(Activity activity) {
            this.window = activity.getWindow();
            this.rootView = activity.getWindow().getDecorView();
        }

        /**
         * getView is null before the fragment's view exists and the window is null while it has no
         * activity; either case makes validateWindow throw here.
         */
        public Builder(Fragment fragment) {
            if (fragment.getActivity() != null) {
                this.window = fragment.getActivity().getWindow();
            }
            this.rootView = fragment.getView();
            validateWindow(this.window);
        }

        /**
         * The window comes from the dialog, so the fragment must already have a dialog, otherwise
         * validateWindow throws.
         */
        public Builder(DialogFragment fragment, boolean nothing) {
            if (fragment.getDialog() != null) {
                this.window = fragment.getDialog().getWindow();
            }
            this.rootView = fragment.getView();
            validateWindow(this.window);
        }

        public Builder(Window window, View rootView) {
            this.window = window;
            this.rootView = rootView;
        }

        /**
         * Depth-first search: a PanelSwitchLayout is recorded and its children are not searched,
         * while any other ViewGroup is searched child by child. A second match throws, and so does
         * a second build on the same Builder, because the first match stays recorded.
         */
        private void findPanelSwitchLayout(View view) {
            if (view instanceof PanelSwitchLayout) {
                if (panelSwitchLayout != null) {
                    throw new RuntimeException(
                            "PanelSwitchHelper Builder" + "build : rootView has one more panelSwitchLayout!!");
                }
                panelSwitchLayout = (PanelSwitchLayout) view;
            } else if (view instanceof ViewGroup) {
                ViewGroup container = (ViewGroup) view;
                int childCount = container.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    findPanelSwitchLayout(container.getChildAt(i));
                }
            }
        }

        /**
         * The window is checked first, so with both missing the window message is the one thrown.
         */
        private void validateWindow(Window window) {
            if (window == null) {
                throw new RuntimeException("PanelSwitchHelper Builder" +
                        "build : window can't be null!please set value by call #Builder!!");
            } else if (rootView == null) {
                throw new RuntimeException("PanelSwitchHelper Builder" +
                        "build : rootView can't be null!please set value by call #Builder");
            }
        }

        /**
         * The interface overloads skip an element already in the list by equals, while the Base
         * overloads append without checking, so the same object can be added twice there.
         */
        Builder addScrollMeasurer(ScrollMeasurer scrollMeasurer) {
            if (!scrollMeasurers.contains(scrollMeasurer)) {
                scrollMeasurers.add(scrollMeasurer);
            }
            return this;
        }

        Builder addScrollMeasurer(ScrollMeasurerBase scrollMeasurerBase) {
            scrollMeasurers.add(scrollMeasurerBase);
            return this;
        }

        public Builder addLayoutListener(LayoutListener layoutListener) {
            if (!layoutListeners.contains(layoutListener)) {
                layoutListeners.add(layoutListener);
            }
            return this;
        }

        Builder addLayoutListener(LayoutListenerBase layoutListenerBase) {
            layoutListeners.add(layoutListenerBase);
            return this;
        }

        public Builder addResetListener(ResetListener resetListener) {
            if (!resetListeners.contains(resetListener)) {
                resetListeners.add(resetListener);
            }
            return this;
        }

        Builder addResetListener(ResetListenerBase resetListenerBase) {
            resetListeners.add(resetListenerBase);
            return this;
        }

        public Builder addKeyboardListener(KeyboardListener keyboardListener) {
            if (!keyboardListeners.contains(keyboardListener)) {
                keyboardListeners.add(keyboardListener);
            }
            return this;
        }

        public Builder addKeyboardListener(KeyboardListenerBase keyboardListenerBase) {
            keyboardListeners.add(keyboardListenerBase);
            return this;
        }

        public Builder addPanelListener(PanelListener panelListener) {
            if (!panelListeners.contains(panelListener)) {
                panelListeners.add(panelListener);
            }
            return this;
        }

        public Builder addPanelListener(PanelListenerBase panelListenerBase) {
            panelListeners.add(panelListenerBase);
            return this;
        }

        Builder addPanelHeightMeasurer(PanelHeightMeasurer panelHeightMeasurer) {
            if (!panelHeightMeasurers.contains(panelHeightMeasurer)) {
                panelHeightMeasurers.add(panelHeightMeasurer);
            }
            return this;
        }

        Builder addPanelHeightMeasurer(PanelHeightMeasurerBase panelHeightMeasurerBase) {
            panelHeightMeasurers.add(panelHeightMeasurerBase);
            return this;
        }

        Builder setTriggerViewClickInterceptor(TriggerViewClickInterceptor triggerViewClickInterceptor) {
            this.triggerViewClickInterceptor = triggerViewClickInterceptor;
            return this;
        }

        /**
         * Passed to bindWindow as resetMode when the helper is built.
         */
        public Builder setResetStateEnabled(boolean resetStateEnabled) {
            this.resetStateEnabled = resetStateEnabled;
            return this;
        }

        public PanelSwitchHelper build() {
            return build(false);
        }

        /**
         * true switches the layout to keyboard state right after setup; build() passes false.
         */
        public PanelSwitchHelper build(boolean defaultKeyboardEnable) {
            findPanelSwitchLayout(rootView);
            if (panelSwitchLayout == null) {
                throw new RuntimeException("PanelSwitchHelper Builder" + "build : not found PanelSwitchLayout!");
            }
            return new PanelSwitchHelper(this, defaultKeyboardEnable, resetStateEnabled);
        }

        /**
         * Package-private like several other setters here, so only code in this package can change
         * it.
         */
        Builder setContentScrollOutsideEnable(boolean contentScrollOutsideEnable) {
            this.contentScrollOutsideEnable = contentScrollOutsideEnable;
            return this;
        }

        /**
         * Also decides in configure whether the ListenerFactory object is added to the four
         * listener lists.
         */
        public Builder setKeyboardStateOnStart(boolean keyboardStateOnStart) {
            this.keyboardStateOnStart = keyboardStateOnStart;
            return this;
        }
    }
}
