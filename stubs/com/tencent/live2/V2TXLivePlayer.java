/*
 * Stand-in for Tencent's live player API (LiteAV SDK, com.tencent.live2; not served): the members
 * that the code calls. Codes: 0 done, -2 invalid parameter, -3 refused in this state.
 */
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public interface V2TXLivePlayer {

    void setRenderView(TXCloudVideoView view);

    void setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    void setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    void setObserver(V2TXLivePlayerObserver observer);

    int startLivePlay(String url);

    int stopPlay();

    int isPlaying();

    int pauseAudio();

    int resumeAudio();

    int pauseVideo();

    int resumeVideo();

    int setPlayoutVolume(int volume);
}
