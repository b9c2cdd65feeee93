/*
 * Live-stream player view: a FrameLayout holding a full-size TXCloudVideoView that a
 * V2TXLivePlayer renders into in fit mode. The PlayerControl methods drive the player and turn its
 * integer results into PlayerListener callbacks. A result of 0 counts as success, and other codes
 * are reported through onError with a message. The player's own observer also forwards errors,
 * loading and playing to the same listener. With no listener set, commands still run but nothing
 * is reported.
 */
package com.wellevia.activity.player.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wellevia.activity.live.player.PlayerControl;
import com.wellevia.activity.live.player.PlayerListener;
import com.wellevia.activity.utils.Logger;

public class WMLivePlayer extends FrameLayout implements PlayerControl {

    private V2TXLivePlayer mV2TXLivePlayer;
    private TXCloudVideoView mTXCloudVideoView;
    private PlayerListener mPlayerListener;

    public WMLivePlayer(Context context) {
        this(context, null);
    }

    public WMLivePlayer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public WMLivePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Clears any children first so the video view is the only child.
        removeAllViews();
        initPlayer();
    }

    private void initPlayer() {
        mTXCloudVideoView = new TXCloudVideoView(getContext());
        mTXCloudVideoView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mTXCloudVideoView);

        mV2TXLivePlayer = new V2TXLivePlayerImpl(getContext());
        mV2TXLivePlayer.setRenderView(mTXCloudVideoView);
        // Fit mode scales the video to fit inside the view without cropping.
        mV2TXLivePlayer.setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFit);
        mV2TXLivePlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                // Only the message reaches the listener; the code and extra info are dropped.
                super.onError(player, code, msg, extraInfo);
                if (mPlayerListener != null) {
                    mPlayerListener.onError(msg);
                }
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onVideoLoading(player, extraInfo);
                if (mPlayerListener != null) {
                    mPlayerListener.onLoading();
                }
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                // The listener receives onStart when the video starts playing.
                super.onVideoPlaying(player, firstPlay, extraInfo);
                if (mPlayerListener != null) {
                    mPlayerListener.onStart();
                }
            }

            @Override
            public void onVideoResolutionChanged(V2TXLivePlayer player, int width, int height) {
                super.onVideoResolutionChanged(player, width, height);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // The SDK reports playing as an int; only 1 counts as playing, and a null player reads as
        // not playing.
        return null != mV2TXLivePlayer && mV2TXLivePlayer.isPlaying() == 1;
    }

    @Override
    public void pause(boolean onlyAudio) {
        if (null == mV2TXLivePlayer) {
            return;
        }
        // The initial -1 is never reported: the onlyAudio return comes before the result check, so
        // audioResult is read only when pauseAudio ran.
        int audioResult = -1;
        if (!onlyAudio) {
            audioResult = mV2TXLivePlayer.pauseAudio();
        }
        int videoResult = mV2TXLivePlayer.pauseVideo();
        if (null == mPlayerListener) {
            return;
        }
        if (onlyAudio) {
            return;
        }
        if (audioResult == 0 && videoResult == 0) {
            mPlayerListener.onPause();
        } else {
            // Each failed part adds its own clause, so audio -1 with video 0 gives "pause audio
            // failed due to error code -1;".
            StringBuilder builder = new StringBuilder();
            if (audioResult != 0) {
                builder.append("pause audio failed due to error code ").append(audioResult).append(";");
            }
            if (videoResult != 0) {
                builder.append("pause video failed due to error code ").append(videoResult).append(";");
            }
            mPlayerListener.onError(builder.toString());
        }
    }

    @Override
    public void release() {
        if (null != mV2TXLivePlayer) {
            mV2TXLivePlayer.stopPlay();
        }
        if (null != mTXCloudVideoView) {
            mTXCloudVideoView.onDestroy();
        }
    }

    @Override
    public void resume(boolean onlyAudio) {
        if (null == mV2TXLivePlayer) {
            return;
        }
        int audioResult = mV2TXLivePlayer.resumeAudio();
        int videoResult = -1;
        if (!onlyAudio) {
            videoResult = mV2TXLivePlayer.resumeVideo();
        }
        if (null == mPlayerListener) {
            return;
        }
        if (onlyAudio) {
            return;
        }
        Logger.d("WMLivePlay startPlay flag1=" + audioResult + ", flag2=" + videoResult);
        if (audioResult == 0 && videoResult == 0) {
            mPlayerListener.onResume();
        } else {
            StringBuilder builder = new StringBuilder();
            if (audioResult != 0) {
                builder.append("resume audio failed due to error code ").append(audioResult).append(";");
            }
            if (videoResult != 0) {
                builder.append("resume video failed due to error code ").append(videoResult).append(";");
            }
            mPlayerListener.onError(builder.toString());
        }
    }

    @Override
    public void setMute(boolean mute) {
        if (null == mV2TXLivePlayer) {
            return;
        }
        int flag;
        if (mute) {
            flag = mV2TXLivePlayer.pauseAudio();
            if (null == mPlayerListener) {
                return;
            }
            if (flag == 0) {
                mPlayerListener.onPause();
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("pause audio failed due to error code ").append(flag).append(";");
                mPlayerListener.onError(builder.toString());
            }
        } else {
            flag = mV2TXLivePlayer.resumeAudio();
            if (null == mPlayerListener) {
                return;
            }
            if (flag == 0) {
                mPlayerListener.onResume();
            } else {
                StringBuilder builder = new StringBuilder();
                builder.append("resume audio failed due to error code ").append(flag).append(";");
                mPlayerListener.onError(builder.toString());
            }
        }
    }

    @Override
    public void setPlayerListener(PlayerListener listener) {
        this.mPlayerListener = listener;
    }

    @Override
    public void setRenderRotation(int degree) {
        V2TXLiveDef.V2TXLiveRotation livePlayerRenderRotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
        if (degree >= 90) {
            if (degree < 180) {
                livePlayerRenderRotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation90;
            } else if (degree < 270) {
                livePlayerRenderRotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation180;
            } else if (degree < 360) {
                livePlayerRenderRotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation270;
            }
        }
        if (null != mV2TXLivePlayer) {
            mV2TXLivePlayer.setRenderRotation(livePlayerRenderRotation);
        }
    }

    public void setVolume(int volume) {
        if (mV2TXLivePlayer != null) {
            // The SDK result is only logged, not passed to the listener.
            int flag = mV2TXLivePlayer.setPlayoutVolume(volume);
            Logger.d("WMLivePlay setVolume volume=" + volume + ", flag=" + flag);
        }
    }

    @Override
    public int startPlay(String url) {
        int flag = -1;
        if (null != mV2TXLivePlayer) {
            flag = mV2TXLivePlayer.startLivePlay(url);
        }
        if (null != mPlayerListener) {
            Logger.d("WMLivePlay startPlay flag=" + flag);
            if (flag == 0) {
                mPlayerListener.onStart();
            } else if (flag == -2 || flag == -3) {
                mPlayerListener.onError("start play failed due to error code " + flag);
            }
        }
        return flag;
    }

    @Override
    public int stopPlay() {
        int flag = -1;
        if (null != mV2TXLivePlayer) {
            flag = mV2TXLivePlayer.stopPlay();
        }
        if (null != mPlayerListener) {
            if (flag == 0) {
                mPlayerListener.onStop();
            } else {
                mPlayerListener.onError("stop play failed due to error code " + flag);
            }
        }
        return flag;
    }
}
