/*
 * Enum singleton that hands the game its SDK API objects. initOneSDKAPI must run first to register
 * the game Activity; each getter then checks that registration, obtains the matching singleton
 * through its static GETINSTANCE method, and wraps it in a new logging proxy.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import android.app.Activity;

import com.brimemex.onesdk.onesdkcore.IProguard;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;
import com.brimemex.onesdk.onesdkcore.util.validator.InitException;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public enum OneSDKManagerAPI implements IProguard {
    INSTANCE;

    private IOneSDKAPI getOneSDKAPI(Class clazz) {
        IOneSDKAPI proxy = null;
        try {
            // If any reflective step fails the error is printed and null returned; if only the
            // proxy creation fails, the unwrapped instance comes back.
            Class c = Class.forName(clazz.getName());
            Method method = c.getDeclaredMethod("GETINSTANCE");
            Object object = method.invoke(null);
            proxy = (IOneSDKAPI) object;

            // The proxy implements only the interfaces the concrete class lists itself, plus their
            // parents, not those it gets from a superclass.
            proxy = (IOneSDKAPI)Proxy.newProxyInstance(proxy.getClass().getClassLoader(),
                    proxy.getClass().getInterfaces(), new DefaultInvocationHandler(proxy));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return proxy;
    }

    private IOneSDKAPI oneSDKAPIFactory(OneSDKAPIType type) {
        if (!OneSDKContext.isRegisterActivity()) {
            throw new InitException("initOneSDKAPI's activity is null");
        }

        return getOneSDKAPI(type.getClazz());
    }

    /**
     * @return OneSDK API，不包含OneSDK拓展接口
     */
    public IOneSDKAPI getOneSDKAPI() {
        return oneSDKAPIFactory(OneSDKAPIType.DefaultAPI);
    }

    /**
     * @param type API类型
     * @return OneSDK API, 如果包含了通用的OneSDK拓展接口,则返回带拓展的接口类
     */
    @Deprecated
    public IOneSDKAPI getOneSDKAPI(OneSDKAPIType type) {
        return oneSDKAPIFactory(type);
    }

    /**
     * @return OneSDK API 扩展的接口类
     */
    public IOneSDKAPIAdvanced getOneSDKAPIAdvanced() {
        return (IOneSDKAPIAdvanced) oneSDKAPIFactory(OneSDKAPIType.AdvancedAPI);
    }

    /**
     * @param activity 游戏Activity
     */
    public void initOneSDKAPI(Activity activity) {
        LogUtil.checkDebugFile();

        LogUtil.logGameUsedMethod("initOneSDKAPI");
        OneSDKContext.setGameActivity(activity);
    }

}
