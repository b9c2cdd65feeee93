package com.wellevia.activity.panel.view.panel;

/**
 * Set by PanelSwitchHelper when it is built; PanelSwitchLayout reads it when it binds the window.
 */
public class PanelConfig {
    /**
     * When true, the window shows the keyboard as it starts, otherwise it starts hidden.
     */
    public static boolean keyboardStateOnStart = false;
}
