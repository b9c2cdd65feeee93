/*
 * Holds the state of one audio track for the player: its source (a URL, or a file id with its
 * signature), rate, start position, duration and a playState code. The Builder copies fields from
 * an AudioInfo to make the first instance. Later tracks are loaded into that same instance through
 * setAudioInfo. Setters then update duration, state and rate as playback reports them. Both
 * construction and setAudioInfo recompute isUrl and put playState at -1.
 */
package com.wellevia.activity.player.model;

import android.text.TextUtils;

public class AudioPlayerInfoBean {

    private String audioUrl;
    private float rate;
    private int startPosition;
    private int duration;
    private int playState;

    private String fileId;
    private String fileSign;

    /**
     * True only when audioUrl is non-empty and begins with "http", so an "https" address also
     * counts, while a path such as "/music/a.mp3" or an empty string gives false.
     */
    private boolean isUrl = false;

    /**
     * Duration is left at 0 here and is filled in later through setDuration.
     */
    private AudioPlayerInfoBean(Builder builder) {
        this.audioUrl = builder.audioUrl;
        this.rate = builder.rate;
        this.startPosition = builder.startPosition;
        this.playState = builder.playState;
        this.fileId = builder.fileId;
        this.fileSign = builder.fileSign;
        this.isUrl = !TextUtils.isEmpty(audioUrl) && audioUrl.startsWith("http");
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public float getRate() {
        return rate;
    }

    public int getStartPosition() {
        return startPosition;
    }

    public int getDuration() {
        return duration;
    }

    public int getPlayState() {
        return playState;
    }

    public String getFileId() {
        return fileId;
    }

    public String getFileSign() {
        return fileSign;
    }

    public boolean isUrl() {
        return isUrl;
    }

    /**
     * Reuses this instance for a new track: every field but duration is replaced, and playState
     * goes back to -1 as on a freshly built bean.
     */
    public void setAudioInfo(AudioInfo audioInfo) {
        this.audioUrl = audioInfo.audioUrl;
        this.rate = audioInfo.rate;
        this.startPosition = audioInfo.startPosition;
        this.playState = -1;
        this.fileId = audioInfo.fileId;
        this.fileSign = audioInfo.fileSign;
        this.isUrl = !TextUtils.isEmpty(audioUrl) && audioUrl.startsWith("http");
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setPlayState(int playState) {
        this.playState = playState;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "AudioPlayerInfoBean{" +
                "audioUrl='" + audioUrl + '\'' +
                ", rate=" + rate +
                ", startPosition=" + startPosition +
                ", duration=" + duration +
                ", playState=" + playState +
                ", fileId=" + fileId +
                ", fileSign='" + fileSign + '\'' +
                ", isUrl=" + isUrl +
                '}';
    }

    /**
     * The defaults are an empty URL, rate 1.0, start 0 and playState -1, so a build without
     * audioInfo yields a bean whose isUrl is false.
     */
    public static class Builder {

        private String audioUrl = "";
        private float rate = 1.0f;
        private int startPosition = 0;
        private int playState = -1;

        public String fileId = "";
        public String fileSign = "";

        public Builder startPosition(int startPosition) {
            this.startPosition = startPosition;
            return this;
        }

        public Builder playState(int playState) {
            this.playState = playState;
            return this;
        }

        public Builder audioInfo(AudioInfo audioInfo) {
            this.audioUrl = audioInfo.audioUrl;
            this.rate = audioInfo.rate;
            this.startPosition = audioInfo.startPosition;
            this.fileId = audioInfo.fileId;
            this.fileSign = audioInfo.fileSign;
            return this;
        }

        public AudioPlayerInfoBean build() {
            return new AudioPlayerInfoBean(this);
        }
    }
}
