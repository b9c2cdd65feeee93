package com.wellevia.activity.player.widget.vod;

/**
 * 视频控制接口.
 *
 */
public interface VodController {

    /**
     * 音量，亮度调节级别，共[0，MAX_LEVEL - 1].
     */
    int MAX_LEVEL = 6;

    /**
     * 视频控制接口 快进/快退 状态.
     */
    enum SeekState {
        /**
         * Passed to onSeek with each call, alongside the cursor value and the maximum it is
         * measured against.
         */
        START, PROGRESS, END
    }

    /**
     * 设置音量，0-1。
     *
     * @param percent 百分比
     */
    void setVolume(float percent);

    /**
     * 展示视图。
     */
    void show();

    /**
     * 隐藏视图。
     */
    void hide();

    /**
     * 设置进度.
     *
     * @param ratio 缓冲进度比例 => 0.xx f.
     */
    void setProgress(float ratio);

    /**
     * 响应 播放器Seek事件.
     *
     * @param value 当前游标.
     * @param all   进度最大值.
     * @param state {@link SeekState}
     */
    void onSeek(float value, float all, SeekState state);

}
