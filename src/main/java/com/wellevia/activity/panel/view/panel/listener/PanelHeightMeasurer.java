package com.wellevia.activity.panel.view.panel.listener;

/**
 * Height, in pixels, of the panel that the trigger view opens while no keyboard height is known.
 */
public interface PanelHeightMeasurer {

    /**
     * Matched against the trigger view id; the first matching measurer wins.
     */
    int getPanelTriggerId();

    int getTargetPanelDefaultHeight();
}
