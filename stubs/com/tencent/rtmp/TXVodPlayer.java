/*
 * Stand-in for Tencent's VOD player (LiteAV SDK, com.tencent.rtmp; not served). It plays nothing:
 * each source is a clip of no length. On the main looper it reports the events a player gives for
 * it, one message each: on start LOADING (2007), PREPARED (2013) and LOADING_END (2014); once
 * resumed (at once with autoplay) BEGIN (2004), PROGRESS (2005) and END (2006); SEEK_COMPLETE
 * (2019) after a seek. A pause holds back what is still to come until resume. A local file that
 * is not there gives FILE_NOT_FOUND (-2303) instead.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.File;

public class TXVodPlayer {
    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_EVT_PLAY_LOADING = 2007;
    private static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    private static final int PLAY_EVT_VOD_LOADING_END = 2014;
    private static final int VOD_PLAY_EVT_SEEK_COMPLETE = 2019;
    private static final int PLAY_ERR_FILE_NOT_FOUND = -2303;
    private static final int[] PLAY_EVENTS = {PLAY_EVT_PLAY_BEGIN, PLAY_EVT_PLAY_PROGRESS, PLAY_EVT_PLAY_END};

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable playStep = this::playStep;
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean loaded;
    private boolean playing;
    private int nextPlayEvent;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setRate(float rate) {
    }

    public void setAudioPlayoutVolume(int volume) {
    }

    public int startVodPlay(String url) {
        return TextUtils.isEmpty(url) ? -1 : start(url.contains("://") || new File(url).exists());
    }

    public int startVodPlay(TXPlayInfoParams params) {
        return TextUtils.isEmpty(params.fileId) ? -1 : start(true);
    }

    private int start(boolean found) {
        stopPlay(false);
        if (!found) {
            handler.post(() -> event(PLAY_ERR_FILE_NOT_FOUND));
            return 0;
        }
        handler.post(() -> event(PLAY_EVT_PLAY_LOADING));
        handler.post(() -> {
            loaded = true;
            event(PLAY_EVT_VOD_PLAY_PREPARED);
            if (autoPlay) {
                resume();
            }
        });
        handler.post(() -> event(PLAY_EVT_VOD_LOADING_END));
        return 0;
    }

    private void playStep() {
        int event = PLAY_EVENTS[nextPlayEvent++];
        if (event == PLAY_EVT_PLAY_END) {
            playing = false;
        } else {
            handler.post(playStep);
        }
        event(event);
    }

    private void event(int event) {
        Bundle bundle = new Bundle();
        if (event == PLAY_EVT_PLAY_PROGRESS) {
            bundle.putInt("EVT_PLAY_PROGRESS", 0);
            bundle.putInt("EVT_PLAY_DURATION", 0);
        }
        if (listener != null) {
            listener.onPlayEvent(this, event, bundle);
        }
    }

    public void resume() {
        if (loaded && !playing && nextPlayEvent < PLAY_EVENTS.length) {
            playing = true;
            handler.post(playStep);
        }
    }

    public void pause() {
        playing = false;
        handler.removeCallbacks(playStep);
    }

    public void seek(int seconds) {
        if (loaded) {
            handler.post(() -> event(VOD_PLAY_EVT_SEEK_COMPLETE));
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public float getDuration() {
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        loaded = false;
        playing = false;
        nextPlayEvent = 0;
        return 0;
    }
}
