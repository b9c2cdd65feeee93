package com.wellevia.activity.panel.view.panel.listener;

/**
 * When the content scrolls out above an opening panel, gives the distance that the content's child
 * with getScrollViewId() scrolls instead of the panel's height.
 */
public interface ScrollMeasurer {

    int getScrollViewId();

    /**
     * defaultDistance is the panel height; the view moves down by the difference.
     */
    int getScrollDistance(int defaultDistance);
}
