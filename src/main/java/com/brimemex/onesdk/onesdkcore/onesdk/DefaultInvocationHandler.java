/*
 * Sits between the game and the SDK facade as a dynamic-proxy handler: each call is logged by
 * method name through LogUtil, except repeated touch events, then forwarded by reflection to the
 * wrapped IOneSDKAPI, whose return value passes back unchanged.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.view.MotionEvent;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

class DefaultInvocationHandler implements InvocationHandler, IProguard {

    private IOneSDKAPI mOneSDKAPI;

    DefaultInvocationHandler(IOneSDKAPI oneSDKAPI) {
        mOneSDKAPI = oneSDKAPI;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // touch events other than ACTION_DOWN are not logged
        if (!("dispatchTouchEvent".equals(method.getName()) && args != null && args.length > 0 && args[0] instanceof MotionEvent && ((MotionEvent)args[0]).getAction() != MotionEvent.ACTION_DOWN)) {
            LogUtil.logGameUsedMethod(method.getName());
        }
        // An exception thrown by the target reaches this point wrapped by reflection.
        return method.invoke(mOneSDKAPI, args);
    }


}
