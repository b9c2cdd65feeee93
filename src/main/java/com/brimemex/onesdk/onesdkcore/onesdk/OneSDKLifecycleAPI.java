/*
 * Gives default handling for each Activity lifecycle and input hook of the SDK: each method
 * completes the game's callback at once on the calling thread, so the callback must not be null.
 * Only onDestroy and onKeyDown do more than that. The protected constructor means only subclasses
 * or same-package code can create one.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;

public class OneSDKLifecycleAPI implements IProguard, IOneSDKLifecycleAPI {

    protected OneSDKLifecycleAPI() {
    }

    @Override
    public void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        // Completes immediately even for touch events, with no result about whether the event was
        // used.
        mICompleteCallback.onComplete();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        // The Bundle is dropped and the deprecated no-Bundle form is called, so a subclass
        // overriding only that form still receives every create.
        onCreate(mICompleteCallback);
    }

    @Deprecated
    @Override
    public void onCreate(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onDestroy(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        // OneSDKManager.destroyFloatView() runs before the callback, so the game is told of
        // completion only after that call returns.
        OneSDKManager.getInstance().destroyFloatView();
        mICompleteCallback.onComplete();
    }

    @Override
    public void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback iExitCallback) {
        // Any other key, such as volume up, returns false without touching the exit callback,
        // leaving the event to the caller.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            iExitCallback.onGameHasExitView(); //显示游戏自己的退出view
            return true; //表示游戏自己处理这次请求，consume事件。
        }
        return false;
    }

    @Override
    public void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onPause(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onRelease(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        // Nothing extra is done here, unlike onDestroy.
        mICompleteCallback.onComplete();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onRestart(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onResume(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onStart(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }

    @Override
    public void onStop(IOneSDKAPICallback.ICompleteCallback mICompleteCallback) {
        mICompleteCallback.onComplete();
    }


}
