package com.wellevia.activity.video.live;

import com.wellevia.activity.utils.Logger;

/**
 * State of the live-show overlay: hidden by the game, and whether its view and page are showing.
 */
public class LiveShowController {
    /**
     * Created eagerly, so the whole process shares one overlay state.
     */
    private static final LiveShowController INSTANCE = new LiveShowController();
    private boolean hidden;
    private boolean viewShowing;
    /**
     * The page counts as shown until onPageHide; release restores this start value.
     */
    private boolean pageShowing = true;

    public static LiveShowController getInstance() {
        return INSTANCE;
    }

    public boolean isHidden() {
        return hidden;
    }

    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Returns every flag to its starting value.
     */
    public void release() {
        hidden = false;
        viewShowing = false;
        pageShowing = true;
    }

    public void onBackLive(boolean flag) {
        Logger.d("LiveShowController onBackLive flag = " + flag);
        // Going back to the live show only clears viewShowing; flag is only logged.
        viewShowing = false;
    }

    public void onPageShow() {
        pageShowing = true;
    }

    public void onPageHide() {
        pageShowing = false;
    }

    public void onPageVisibilityChanged(boolean visible) {
        // Only logs; pageShowing changes only through onPageShow and onPageHide.
        Logger.d("LiveShowController onPageVisibilityChanged visible = " + visible);
    }

    public void onViewShow() {
        viewShowing = true;
    }

    public void onViewHide() {
        viewShowing = false;
    }
}
