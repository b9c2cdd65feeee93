package com.wellevia.activity.audio;

/**
 * Hears the audio player's events; the id is the track's URL, or its file id for a VOD file.
 */
public interface IAudioPlayerListener {

    void onPlayProgress(int progress, int duration, boolean isPlaying);

    void beginPlaying(String id);

    void endPlaying(String id);

    void playLoading();

    void playLoadingEnd();

    void playError(int code, String msg);
}
