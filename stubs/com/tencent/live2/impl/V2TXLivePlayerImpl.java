/*
 * Stand-in for Tencent's live player (LiteAV SDK; not served). It plays nothing: a start with a
 * stream address reports, on the main looper, onVideoLoading and then onVideoPlaying (first play),
 * as a player does when the stream comes in; the audio and video may then be paused and resumed
 * until stopPlay. An address with no scheme is an invalid parameter (-2); pausing or resuming
 * while stopped is refused (-3).
 */
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl implements V2TXLivePlayer {
    private static final int V2TXLIVE_ERROR_INVALID_PARAMETER = -2;
    private static final int V2TXLIVE_ERROR_REFUSED = -3;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer = new V2TXLivePlayerObserver() {
    };
    private boolean playing;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setRenderView(TXCloudVideoView view) {
    }

    @Override
    public void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
    }

    @Override
    public void setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int startLivePlay(String url) {
        if (url == null || !url.contains("://")) {
            return V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        handler.removeCallbacksAndMessages(null);
        playing = true;
        handler.post(() -> observer.onVideoLoading(this, new Bundle()));
        handler.post(() -> observer.onVideoPlaying(this, true, new Bundle()));
        return 0;
    }

    @Override
    public int stopPlay() {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        return 0;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    private int whilePlaying() {
        return playing ? 0 : V2TXLIVE_ERROR_REFUSED;
    }

    @Override
    public int pauseAudio() {
        return whilePlaying();
    }

    @Override
    public int resumeAudio() {
        return whilePlaying();
    }

    @Override
    public int pauseVideo() {
        return whilePlaying();
    }

    @Override
    public int resumeVideo() {
        return whilePlaying();
    }

    @Override
    public int setPlayoutVolume(int volume) {
        return 0;
    }
}
