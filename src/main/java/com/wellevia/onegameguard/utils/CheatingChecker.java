/*
 * Reports whether the app is being debugged or was started outside its normal install. The
 * debugger state comes from native code in a library loaded when the class initialises. The launch
 * check compares the app's files directory path with the expected one, then looks at the base
 * intent and task description of the top running task.
 */
package com.wellevia.onegameguard.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.util.List;

public class CheatingChecker  implements IProguard{

    public static native boolean beDebugged();
    public static native boolean openSelfDebug();

    static {
        // The native methods above resolve only after this static block has loaded the library, so
        // it runs before any of them can be called.
        System.loadLibrary("myapplication");
    }

    public static boolean beDebuggedByOther(){
        return beDebugged();
    }

    /**
     * 是否被assist程序拉起
     */
    public static boolean isLaunchFromAssist() {
        // Returns false when ContextHolder.init has not stored a context, so the check is skipped
        // rather than run without one.
        Context context = ContextHolder.getContext();
        if (context == null) {
            return false;
        }
        String packageName = AppUtils.getPackageName(context);
        String path = context.getFilesDir().getAbsolutePath();
        String expectedPath = String.format("/data/user/0/%s/files", packageName);
        // Every occurrence of the expected path is removed, so only a match leaves an empty
        // string; e.g. a files dir under /data/user/10/ for the same package keeps its whole path
        // and counts as an assist launch.
        boolean isLaunchFromAssist = !TextUtils.isEmpty(path.replace(expectedPath, ""));
        if (isLaunchFromAssist) {
            return true;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the topmost task is requested, and its base intent and task description are read
        // below.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);

        String referrer = "";
        // On Q and later, a MIME type on the task's base intent marks an assist launch, as does a
        // base component whose package does not start with this app's package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            referrer = taskInfo.baseIntent.getType();
            if (!TextUtils.isEmpty(referrer)) {
                return true;
            }
            ComponentName componentName = taskInfo.baseIntent.getComponent();
            String pkn = componentName.getPackageName();
            isLaunchFromAssist = !pkn.startsWith(packageName);
            if (isLaunchFromAssist) {
                return true;
            }
        }
        String title = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The task description is read by reflection; any non-empty label counts as an assist
            // launch, and below Q the title stays null so the method returns false.
            ActivityManager.TaskDescription taskDescription = (ActivityManager.TaskDescription) ReflectUtils.getFieldValue(taskInfo, "taskDescription");
            title = taskDescription.getLabel();
        }
        isLaunchFromAssist = !TextUtils.isEmpty(title);
        return isLaunchFromAssist;

    }

    /**
     * Reads Activity's hidden mReferrer field; if the lookup fails it logs the error and returns
     * "No referrer".
     */
    private static String reflectGetReferrer(Activity activity) {
        String referrer = "No referrer";
        try {
            Class<?> c = Class.forName("android.app.Activity");
            Field field = c.getDeclaredField("mReferrer");
            field.setAccessible(true);
            referrer = (String) field.get(activity);
        } catch (ClassNotFoundException | IllegalAccessException | NoSuchFieldException e) {
            e.printStackTrace();
        }
        return referrer;
    }
}
