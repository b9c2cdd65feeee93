package com.wellevia.activity.player.model;

/**
 * A track to play: a URL when isUrl, otherwise a VOD file (txAppId, fileId, fileSign).
 * startPosition is in seconds.
 */
public class AudioInfo {
    public String audioUrl;
    public float rate;
    /**
     * In seconds.
     */
    public int startPosition;
    public String fileId;
    public String fileSign;
    public boolean isUrl;
    public int txAppId;
}
