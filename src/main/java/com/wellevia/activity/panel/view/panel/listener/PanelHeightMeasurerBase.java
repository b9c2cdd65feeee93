package com.wellevia.activity.panel.view.panel.listener;

/**
 * PanelHeightMeasurer with a fixed height for one trigger view.
 */
public class PanelHeightMeasurerBase implements PanelHeightMeasurer {
    private final int panelTriggerId;
    private final int defaultHeight;

    public PanelHeightMeasurerBase(int panelTriggerId, int defaultHeight) {
        this.panelTriggerId = panelTriggerId;
        this.defaultHeight = defaultHeight;
    }

    @Override
    public int getPanelTriggerId() {
        return panelTriggerId;
    }

    @Override
    public int getTargetPanelDefaultHeight() {
        // Returned for every screen; once a keyboard height is known, this is not asked.
        return defaultHeight;
    }
}
