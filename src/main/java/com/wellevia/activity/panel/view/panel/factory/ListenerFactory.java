package com.wellevia.activity.panel.view.panel.factory;

import android.view.View;

import com.wellevia.activity.panel.view.panel.PanelHost;
import com.wellevia.activity.panel.view.panel.listener.KeyboardListener;
import com.wellevia.activity.panel.view.panel.listener.LayoutListener;
import com.wellevia.activity.panel.view.panel.listener.PanelListener;
import com.wellevia.activity.panel.view.panel.listener.ResetListener;
import com.wellevia.activity.utils.Logger;

/**
 * The one listener that PanelSwitchHelper registers for every kind of event when the keyboard
 * state on start is set; it logs what the layout does.
 */
public class ListenerFactory implements PanelListener, KeyboardListener, ResetListener, LayoutListener {
    /**
     * One shared instance; the private constructor keeps it the only one.
     */
    private static final ListenerFactory INSTANCE = new ListenerFactory();

    private ListenerFactory() {
    }

    public static ListenerFactory getInstance() {
        return INSTANCE;
    }

    @Override
    public void onKeyboard() {
        Logger.d("PanelSwitchLayout state: keyboard");
    }

    @Override
    public void onNone() {
        Logger.d("PanelSwitchLayout state: none");
    }

    @Override
    public void onPanel(PanelHost panel) {
        // panel must not be null here.
        Logger.d("PanelSwitchLayout state: panel " + panel.getBindingTriggerViewId());
    }

    @Override
    public void onKeyboardChange(boolean visible, int height) {
        // height is the window's inset height; it is not positive when visible is false.
        Logger.d("PanelSwitchLayout keyboard visible = " + visible + ", height = " + height);
    }

    @Override
    public void onReset() {
        Logger.d("PanelSwitchLayout reset");
    }

    @Override
    public void onClickBefore(View view) {
        // Logs -1 (View.NO_ID) for a view without an id.
        Logger.d("PanelSwitchLayout trigger clicked: " + view.getId());
    }
}
