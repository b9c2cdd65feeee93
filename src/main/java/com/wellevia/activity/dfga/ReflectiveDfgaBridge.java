/*
 * Implements the event delegate with no compile-time reference to the platform class, reaching it
 * only by name through reflection. initAppInfo stores the application context. Each uploadEvent
 * then resolves the class, gets its instance from getInstance and invokes uploadEventWithoutTaskId
 * with that context, the key and the map. When the class cannot be found the event is dropped, and
 * reflection failures, Errors included, are logged rather than thrown.
 */
package com.wellevia.activity.dfga;

import android.content.Context;

import com.wellevia.activity.utils.Logger;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过反射调用 com.wellevia.dfga.sdk.DfgaPlatform。
 */
class ReflectiveDfgaBridge implements IDfgaInterface {

    /**
     * Null until initAppInfo runs; events sent before then carry a null context.
     */
    private Context appContext;

    @Override
    public void initAppInfo(Context context, String taskId) {
        Logger.d("initAppInfo taskVersion=" + taskId);
        this.appContext = context.getApplicationContext();
    }

    @Override
    public void uploadEvent(String eventKey, HashMap hint) {
        Logger.d("uploadEvent eventKey=" + eventKey);
        try {
            Class<?> dfgaClazz = ReflectiveDfgaBridge.loadClassByName("com.wellevia.dfga.sdk.DfgaPlatform");
            if (dfgaClazz != null) {
                // Both methods are looked up again on every event, and nothing is kept between
                // calls.
                Method getInstance = dfgaClazz.getDeclaredMethod("getInstance");
                getInstance.setAccessible(true);
                Object platform = getInstance.invoke(dfgaClazz);
                Method sender = dfgaClazz.getDeclaredMethod("uploadEventWithoutTaskId", Context.class, String.class, Map.class);
                sender.invoke(platform, appContext, eventKey, hint);
                Logger.d("uploadEventWithoutTaskId eventKey=" + eventKey + " hint=" + hint);
            }
        } catch (Exception e) {
            Logger.e("uploadEvent Exception e = " + e.getMessage());
        } catch (Error e) {
            Logger.e("uploadEvent Error e = " + e.getMessage());
        }
    }

    /**
     * Tries Class.forName with this class's own loader first, then the thread's context loader,
     * falling back to the system loader when that is null. Returns null when no lookup succeeds; a
     * failure of the second lookup lands in the outer handler and is logged.
     */
    private static Class<?> loadClassByName(String className) {
        try {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                ClassLoader cl = Thread.currentThread().getContextClassLoader();
                if (cl == null) cl = ClassLoader.getSystemClassLoader();
                if (cl != null) {
                    return Class.forName(className, true, cl);
                }
            }
        } catch (Exception e) {
            Logger.e("getClass Exception e = " + e.getMessage());
        }
        return null;
    }

}
