package com.wellevia.activity.panel.view.panel.listener;

/**
 * ScrollMeasurer with a fixed distance for one view.
 */
public class ScrollMeasurerBase implements ScrollMeasurer {
    private final int scrollViewId;
    private final int scrollDistance;

    public ScrollMeasurerBase(int scrollViewId, int scrollDistance) {
        this.scrollViewId = scrollViewId;
        this.scrollDistance = scrollDistance;
    }

    @Override
    public int getScrollViewId() {
        return scrollViewId;
    }

    @Override
    public int getScrollDistance(int defaultDistance) {
        // Ignores the panel height: with a panel of 800 px and distance 300, the view moves down
        // 500.
        return scrollDistance;
    }
}
