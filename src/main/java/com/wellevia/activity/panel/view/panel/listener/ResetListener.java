package com.wellevia.activity.panel.view.panel.listener;

/**
 * Hears PanelSwitchLayout close the keyboard or panel because the content outside the input was
 * touched (the helper's reset state enabled).
 */
public interface ResetListener {

    /**
     * Called after the switch to none has already happened.
     */
    void onReset();
}
