/*
 * Wraps one TXVodPlayer for audio playback and tracks the current track in an AudioPlayerInfoBean.
 * startPlayAudio loads a track with auto-play off, and the player's events drive the rest. The
 * event handler seeks to the start position and resumes, writes playState codes into the bean, and
 * forwards progress, begin, end, loading and error notices to the IAudioPlayerListener. pause,
 * resume, seekTo and setRate act on the player directly, and stopPlay drops both the bean and the
 * listener.
 */
package com.wellevia.activity.player.widget;

import android.content.Context;
import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXPlayInfoParams;
import com.tencent.rtmp.TXVodPlayer;
import com.wellevia.activity.audio.IAudioPlayerListener;
import com.wellevia.activity.player.model.AudioInfo;
import com.wellevia.activity.player.model.AudioPlayerInfoBean;
import com.wellevia.activity.utils.Logger;

public class AudioPlayer {

    private TXVodPlayer player;
    private IAudioPlayerListener mListener;

    /**
     * Reused across tracks; null before the first start and after stopPlay. playState holds -1
     * after a start, 0 after event 2004, 1 after pause, 2 after event 2006 and -3 after an error
     * event.
     */
    private AudioPlayerInfoBean mAudioPlayerInfoBean;


    public AudioPlayer(Context context) {
        initPlayer(context);
    }

    public int seekTo(int time) {
        Logger.d("seekTo time = " + time);
        if (player != null) {
            player.seek(time);
        }
        return 0;
    }

    /**
     * Returns the player's result for a URL start, 0 for a file id start, and -3 when there is no
     * player.
     */
    public int startPlayAudio(AudioInfo audioInfo) {
        int flag = 0;
        if (player != null) {
            // Halts any previous track before the bean is overwritten for the new one.
            player.stopPlay(false);
        }
        if (mAudioPlayerInfoBean == null) {
            mAudioPlayerInfoBean = new AudioPlayerInfoBean.Builder()
                    .audioInfo(audioInfo)
                    .build();
        } else {
            mAudioPlayerInfoBean.setAudioInfo(audioInfo);
        }
        Logger.d("startPlayAudio mAudioPlayerInfoBean = " + mAudioPlayerInfoBean);
        if (player != null) {
            player.setRate(mAudioPlayerInfoBean.getRate());
            // With auto-play off the track loads without starting; the event 2013 branch below
            // performs the seek to the start position and the resume.
            player.setAutoPlay(false);
            if (audioInfo.isUrl) {
                flag = player.startVodPlay(audioInfo.audioUrl);
            } else {
                TXPlayInfoParams playInfoParams = new TXPlayInfoParams(audioInfo.txAppId, audioInfo.fileId, audioInfo.fileSign);
                player.startVodPlay(playInfoParams);
            }
        } else {
            flag = -3;
        }
        return flag;
    }

    public AudioPlayerInfoBean getInfoBean() {
        return mAudioPlayerInfoBean;
    }

    /**
     * Also stores the rate in the bean so getInfoBean reflects it; the next startPlayAudio takes
     * its rate from the new AudioInfo instead.
     */
    public void setRate(float rate) {
        Logger.d("setRate rate = " + rate);
        if (mAudioPlayerInfoBean != null) {
            mAudioPlayerInfoBean.setRate(rate);
        }
        if (player != null) {
            player.setRate(rate);
        }
    }

    public void initPlayer(Context context) {
        player = new TXVodPlayer(context);
        player.setVodListener(new ITXVodPlayListener() {
            @Override
            public void onPlayEvent(TXVodPlayer txVodPlayer, int event, final Bundle bundle) {
                Logger.d("event = " + event);
                // The start position is applied only while playState is still -1, meaning nothing
                // has begun, paused, ended or failed since startPlayAudio, and only when the
                // position is above 0.
                if (event == 2013) {
                    // seek to startPosition
                    if (mAudioPlayerInfoBean != null && mAudioPlayerInfoBean.getPlayState() == -1 && mAudioPlayerInfoBean.getStartPosition() > 0) {
                        seekTo(mAudioPlayerInfoBean.getStartPosition());
                    }
                    resume();
                } else if (event == 2019) {
                    player.resume();
                } else if (event == 2005) {
                    // Progress and duration come from the event bundle; a missing key reads as 0.
                    int progressDuration = bundle.getInt("EVT_PLAY_PROGRESS");
                    int duration = bundle.getInt("EVT_PLAY_DURATION");
                    Logger.e("progressDuration = " + progressDuration + ", duration = " + duration + ", isPlaying = " + isPlaying());
                    if (mListener != null) {
                        mListener.onPlayProgress(progressDuration, duration, isPlaying());
                    }
                } else if (event == 2006) {
                    if (mListener != null && mAudioPlayerInfoBean != null) {
                        // The track is reported by its URL when isUrl is true, and otherwise by
                        // its file id.
                        mListener.endPlaying(mAudioPlayerInfoBean.isUrl() ? mAudioPlayerInfoBean.getAudioUrl() : mAudioPlayerInfoBean.getFileId());
                    }
                    if (mAudioPlayerInfoBean != null) {
                        mAudioPlayerInfoBean.setPlayState(2);
                    }
                    // The state becomes 2 and the player is stopped, while the bean stays
                    // available to getInfoBean.
                    player.stopPlay(false);
                } else if (event == 2004) {
                    if (mListener != null) {
                        mListener.beginPlaying(mAudioPlayerInfoBean.isUrl() ? mAudioPlayerInfoBean.getAudioUrl() : mAudioPlayerInfoBean.getFileId());
                    }
                    if (mAudioPlayerInfoBean != null) {
                        mAudioPlayerInfoBean.setPlayState(0);
                        // getDuration is cast to int, which truncates, so 12.8 becomes 12.
                        mAudioPlayerInfoBean.setDuration((int) player.getDuration());
                    }
                } else if (event == 2007) {
                    // show loading
                    if (mListener != null) {
                        mListener.playLoading();
                    }
                } else if (event == 2014) {
                    // hide loading
                    if (mListener != null) {
                        mListener.playLoadingEnd();
                    }
                    // Resumes after loading ends unless playState is 1, which only pause sets
                    // here, so a user pause holds through buffering; with no bean it always
                    // resumes.
                    if (mAudioPlayerInfoBean == null || mAudioPlayerInfoBean.getPlayState() != 1) {
                        resume();
                    }
                } else if (event == -2301
                        || event == -2305
                        || event == -2306
                        || event == -2307) {
                    // These four codes and any other negative event both report an error and set
                    // playState -3; they differ only in the message text.
                    if (mListener != null)
                        mListener.playError(event, "TXVodPlayer play error.");
                    if (mAudioPlayerInfoBean == null) return;
                    mAudioPlayerInfoBean.setPlayState(-3);
                } else if (event < 0) {
                    if (mListener != null)
                        mListener.playError(event, "play errors.");
                    if (mAudioPlayerInfoBean == null) return;
                    mAudioPlayerInfoBean.setPlayState(-3);
                }
            }
            @Override
            public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

            }
        });
    }

    public void setListener(IAudioPlayerListener listener) {
        Logger.d("setIAudioPlayerListener");
        mListener = listener;
    }

    public IAudioPlayerListener getListener() {
        return mListener;
    }

    /**
     * 调节播放音量
     *
     * @param volume 音量大小
     */
    public void setVolume(int volume) {
        Logger.d("setVolume volume = " + volume);
        if (player != null) {
            player.setAudioPlayoutVolume(volume);
        }
    }

    public boolean isPlaying() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    public int pause() {
        Logger.d("pause");
        if (player != null) {
            player.pause();
        }
        if (mAudioPlayerInfoBean != null) {
            // Records state 1, which stops the event 2014 handler from resuming on its own.
            mAudioPlayerInfoBean.setPlayState(1);
        }
        return 0;
    }

    public int resume() {
        Logger.d("resume");
        if (player != null) {
            player.resume();
        }
        return 0;
    }

    public int stopPlay() {
        Logger.d("stopPlay");
        int flag = -3;
        // The bean and listener are cleared first, so later events reach no listener and the next
        // startPlayAudio builds a fresh bean.
        mAudioPlayerInfoBean = null;
        mListener = null;
        if (player != null) {
            flag = player.stopPlay(true);
        }
        return flag;
    }

}
