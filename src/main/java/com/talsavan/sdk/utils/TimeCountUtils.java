/*
 * Wraps one CountDownTimer behind a process-wide singleton that counts down in whole seconds and
 * reports each tick and the end to a listener. start, stop and cancel do nothing until countDown
 * has been called. Each countDown call replaces the stored timer and listener without cancelling
 * the earlier timer.
 */
package com.talsavan.sdk.utils;

import android.os.CountDownTimer;

public class TimeCountUtils {
  private IJdCountDownStateListener mListener;
  private TimeCount mTimeCount;
  private static TimeCountUtils instance;
  public static synchronized TimeCountUtils getInstance() {
    if (instance == null) {
      instance = new TimeCountUtils();
    }
    return instance;
  }
  public void countDown(long time, IJdCountDownStateListener listener) {
    mListener = listener;
    // time is given in seconds, so 60 becomes 60000 ms with a tick every 1000 ms.
    long countDownTime = time * 1000;
    long interval = 1000;
    mTimeCount = new TimeCount(countDownTime, interval);
  }
  public void start() {
    if (mTimeCount != null) {
      mTimeCount.start();
    }
  }
  public void stop() {
    if (mTimeCount != null) {
      // Calling onFinish directly cancels the timer and notifies the listener at once, without
      // waiting for the time to run out.
      mTimeCount.onFinish();
    }
  }
  public void cancel() {
    if (mTimeCount != null) {
      mTimeCount.cancel();
    }
  }
  public boolean isStart() {
    if(mTimeCount != null) {
      return mTimeCount.isStart();
    }
    return false;
  }
  private class TimeCount extends CountDownTimer {
    private boolean isStart = false;
    public TimeCount(long millisInFuture, long countDownInterval) {
      super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
    }
    @Override
    public void onTick(long millisUntilFinished) {//计时过程显示
      if (null != mListener) {
        // Remaining time is floored to whole seconds, so 59500 ms is reported as 59.
        mListener.onTick(millisUntilFinished / 1000);
        isStart = true;
      }
    }
    @Override
    public void onFinish() {//计时完毕时触发
      cancel();
      if (null != mListener) {
        mListener.onFinish();
        isStart = false;
      }
    }
    public boolean isStart() {
      return isStart;
    }
  }
  public interface IJdCountDownStateListener {
    void onTick(long leftCount);
    void onFinish();
  }
}
