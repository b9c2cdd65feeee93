package com.wellevia.activity.video.live;

/**
 * Options of the live-show overlay: the page, half or full screen, and the player's share of the
 * largest 16:9 box of the screen (percent; 0 keeps the current one).
 */
public class LiveInnerConfig {
    public String liveUrl;
    public boolean halfScreen;
    /**
     * 100 fills the whole 16:9 box; 50 gives half its width and half its height.
     */
    public int playerScreenPercent;

    public LiveInnerConfig(String liveUrl, boolean halfScreen, int playerScreenPercent) {
        this.liveUrl = liveUrl;
        this.halfScreen = halfScreen;
        this.playerScreenPercent = playerScreenPercent;
    }

    public String getLiveUrl() {
        return liveUrl;
    }
}
