package com.wellevia.activity.panel.view.panel.listener;

import com.wellevia.activity.panel.view.panel.PanelHost;

/**
 * Hears PanelSwitchLayout switch between the keyboard, one of its panels and neither.
 */
public interface PanelListener {

    void onKeyboard();

    void onNone();

    /**
     * panel is the opened PanelHost; called after the layout is requested.
     */
    void onPanel(PanelHost panel);
}
