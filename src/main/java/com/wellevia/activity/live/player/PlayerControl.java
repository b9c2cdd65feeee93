package com.wellevia.activity.live.player;

/**
 * Controls of a live stream player; outcomes are reported to its PlayerListener.
 */
public interface PlayerControl {

    int startPlay(String url);

    int stopPlay();

    boolean isPlaying();

    void pause(boolean onlyAudio);

    void resume(boolean onlyAudio);

    void setMute(boolean mute);

    void setRenderRotation(int degree);

    void setPlayerListener(PlayerListener listener);

    void release();
}
