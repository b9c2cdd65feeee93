package com.wellevia.activity.panel.view.panel.listener;

import com.wellevia.activity.panel.view.panel.PanelHost;

/**
 * PanelListener that does nothing; override what is needed.
 */
public class PanelListenerBase implements PanelListener {

    @Override
    public void onKeyboard() {
    }

    @Override
    public void onNone() {
    }

    /**
     * panel is never null when PanelSwitchLayout calls this.
     */
    @Override
    public void onPanel(PanelHost panel) {
    }
}
