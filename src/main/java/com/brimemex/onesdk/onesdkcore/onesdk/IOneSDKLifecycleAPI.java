package com.brimemex.onesdk.onesdkcore.onesdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * The game activity's lifecycle, forwarded to the channel.
 */
public interface IOneSDKLifecycleAPI {
    /**
     * Every call answers through completeCallback except onKeyDown, which returns a boolean and
     * takes an IExitCallback.
     */
    void dispatchTouchEvent(MotionEvent event, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onActivityResult(int requestCode, int resultCode, Intent data, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onAttachedToWindow(IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onConfigurationChanged(Configuration configuration, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onCreate(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback completeCallback);

    /**
     * The form without a Bundle; the one above also passes savedInstanceState.
     */
    @Deprecated
    void onCreate(IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onDestroy(IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onDetachedFromWindow(IOneSDKAPICallback.ICompleteCallback completeCallback);

    boolean onKeyDown(int keyCode, KeyEvent event, IOneSDKAPICallback.IExitCallback exitCallback);

    void onNewIntent(Intent intent, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onPause(IOneSDKAPICallback.ICompleteCallback completeCallback);

    /**
     * Unlike the others, this has no Activity callback of the same name.
     */
    void onRelease(IOneSDKAPICallback.ICompleteCallback completeCallback);

    /**
     * As in Activity.onRequestPermissionsResult, grantResults[i] belongs to permissions[i].
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onRestart(IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onRestoreInstanceState(Bundle savedInstanceState, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onResume(IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onSaveInstanceState(Bundle outState, IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onStart(IOneSDKAPICallback.ICompleteCallback completeCallback);

    void onStop(IOneSDKAPICallback.ICompleteCallback completeCallback);
}
