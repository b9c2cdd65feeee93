/*
 * Turns touches on a voice button into press-and-hold callbacks: started, moved in or out,
 * released, cancelled or short press. Gesture handling runs only after setGestureOpen(true);
 * otherwise events, apart from the onStart report, go to ImageView's own handling. A down records
 * position, time and the view's measured height as the cancel distance. Moves and the final up
 * compare the finger's offset with that distance, and the up also checks how long the press
 * lasted. The pressed icon shows from down until up or cancel.
 */
package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.ResUtils;

public class VoiceTouchImageView extends ImageView {

    /**
     * Sent to the listener set with setButtonTouchCallback. onStart comes on each down. With
     * gesture handling on, onMoveIn or onMoveOut follows during moves, and one of onShortPress,
     * onRelease or onCancel ends the press.
     */
    public interface TouchCallback {
        void onStart();
        void onRelease();
        void onCancel();
        void onMoveIn();
        void onMoveOut();
        void onShortPress();
    }

    private boolean mGestureOpen = false;
    private float mLastY;
    private float mLastX;
    private long mDownTime;
    /**
     * Presses of 700 ms or less end in onShortPress wherever the finger is lifted.
     */
    private static final int MIN_INTERVAL_TIME = 700;
    private TouchCallback mCallback;
    private Drawable mNormalDrawable = null;
    private Drawable mPressedDrawable = null;
    /**
     * Reset on each down from the view's height, so a 120 px tall button counts as moved out once
     * the finger travels 120 px along either axis.
     */
    private int mCancelDistance;

    public VoiceTouchImageView(Context context) {
        super(context);
    }

    public VoiceTouchImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public VoiceTouchImageView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Loaded here because onFinishInflate only runs when the view is inflated from a layout; a
        // view built in code keeps both null, which the null checks below allow for.
        mNormalDrawable = getContext().getResources().getDrawable(ResUtils.getDrawableId(getContext(), "wp_act_panel_icon_voice_normal"));
        mPressedDrawable = getContext().getResources().getDrawable(ResUtils.getDrawableId(getContext(), "wp_act_panel_icon_voice_pressed"));
        setImageDrawable(mNormalDrawable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        final int action = motionEvent.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //getY() return pixel
                mLastY = motionEvent.getY();
                mLastX = motionEvent.getX();
                mDownTime = System.currentTimeMillis();
                mCancelDistance = getMeasuredHeight();
                Logger.d("onTouchEvent mLastX = " + mLastX + ", mLastY = " + mLastY + ", mCancelDistance = " + mCancelDistance);
                // onStart fires on every down, even when gesture handling is off.
                if (mCallback != null) {
                    mCallback.onStart();
                }
                if (mGestureOpen) {
                    if (mPressedDrawable != null) {
                        setImageDrawable(mPressedDrawable);
                    }
                    // Returning true claims the gesture, so the following move and up events are
                    // delivered to this view.
                    return true;
                } else {
                    return super.onTouchEvent(motionEvent);
                }
            case MotionEvent.ACTION_MOVE:
                if (mGestureOpen) {
                    //getY() return pixel. 大于0 表示越往下面移动的面积
                    float changeY = motionEvent.getY() - mLastY;
                    float changeX = motionEvent.getX() - mLastX;
                    Logger.d("onTouchEvent changeX = " + changeX + ", changeY = " + changeY);
                    //<--------------------- lastTouchY
                    //          |                 |   top
                    //          |                 |
                    //          |  cancel area    |  cancelDistance
                    //          |                 |
                    //----------|            ----------------- cancelDistance
                    //          |_________________|  bottom
                    //----------------------------> currentTouchY

                    //达到cancelDistance 就视为移出
                    if (Math.abs(changeY) >= mCancelDistance || Math.abs(changeX) >= mCancelDistance) {
                        if (mCallback != null) {
                            mCallback.onMoveOut();
                        }
                    } else {
                        if (mCallback != null) {
                            mCallback.onMoveIn();
                        }
                    }
                } else {
                    return super.onTouchEvent(motionEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mGestureOpen) {
                    Logger.d("MotionEvent.ACTION_UP");
                    float distanceY = Math.abs(motionEvent.getY() - mLastY);
                    float distanceX = Math.abs(motionEvent.getX() - mLastX);
                    long intervalTime = System.currentTimeMillis() - mDownTime;
                    Logger.d("onTouchEvent distanceX = " + distanceX + ", distanceX = " + distanceX);
                    // Duration is checked before distance: only a press longer than 700 ms is
                    // judged by where it ended, with onRelease inside the cancel distance and
                    // onCancel outside it.
                    if (intervalTime <= MIN_INTERVAL_TIME) {
                        if (mCallback != null) {
                            mCallback.onShortPress();
                        }
                    } else {
                        if (distanceY < mCancelDistance && distanceX < mCancelDistance) {
                            if (mCallback != null) {
                                mCallback.onRelease();
                            }
                        } else {
                            if (mCallback != null) {
                                mCallback.onCancel();
                            }
                        }
                    }
                    mLastY = motionEvent.getY();
                    if (mNormalDrawable != null) {
                        setImageDrawable(mNormalDrawable);
                    }
                } else {
                    return super.onTouchEvent(motionEvent);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mGestureOpen) {
                    Logger.d("MotionEvent.ACTION_CANCEL");
                    // 出现这种情况，就是取消处理
                    if (mCallback != null) {
                        mCallback.onCancel();
                    }
                    if (mNormalDrawable != null) {
                        setImageDrawable(mNormalDrawable);
                    }
                } else {
                    return super.onTouchEvent(motionEvent);
                }
                break;
            default:
                break;
        }
        // Gesture-open move, up and cancel events also reach here after their callbacks, so
        // ImageView still processes them and its result is returned.
        return super.onTouchEvent(motionEvent);
    }

    public void setButtonTouchCallback(TouchCallback touchCallback) {
        mCallback = touchCallback;
    }

    /**
     * Read on each event, so a change during a press applies from the next event onward.
     */
    public void setGestureOpen(boolean isGestureOpen) {
        mGestureOpen = isGestureOpen;
    }
}
