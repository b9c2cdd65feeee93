/*
 * Looks up resource IDs by name in the application's own package through Resources.getIdentifier.
 * getRes is the shared path: it returns -1 when the name or type is empty or resources are
 * missing, and 0 when getIdentifier finds nothing. getString turns a found ID into its text or
 * returns null. getDrawable throws IllegalArgumentException for a null context or an empty name
 * and otherwise returns the raw ID, even -1 or 0.
 */
package com.talsavan.channel.utils;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

@SuppressWarnings("all")
public class ResourceHelper {

    public static String getString(final Context context, final String key) {
        if (context == null) {
            return null;
        }
        final Resources resources = context.getResources();
        if (resources == null) {
            return null;
        }
        final int id = getRes(context, ResourceType.STRING, key);
        // Both sentinels are rejected here: -1 from getRes's own guards and 0 from a failed
        // getIdentifier lookup.
        if (id != -1 && 0 != id) {
            return resources.getString(id);
        }
        return null;
    }

    public static int getDrawable(Context context, String name) {
        if (context == null) {
            throw new IllegalArgumentException("Context cannot be null");
        }
        if (TextUtils.isEmpty(name)) {
            throw new IllegalArgumentException("Drawable name cannot be null or empty");
        }

        return getRes(context, ResourceType.DRAWABLE, name);
    }

    public static int getRes(Context context, String resType, String resName) {
        int resId = -1;
        if (!TextUtils.isEmpty(resName) && !TextUtils.isEmpty(resType)) {
            // Taking the package from the application context makes lookups resolve against the
            // app package even when an Activity is passed in.
            Context applicationContext = context.getApplicationContext();
            String packageName = applicationContext.getPackageName();
            Resources resources = applicationContext.getResources();
            if (resources != null) {
                try {
                    // Any exception here is swallowed and leaves resId at -1.
                    resId = resources.getIdentifier(resName, resType, packageName);
                } catch (Exception e) {
                }
            }
        }

        return resId;
    }

    public static class ResourceType {
        /**
         * These strings are the resource type names getIdentifier expects, the same names as
         * R.string and R.drawable.
         */
        public static final String STRING = "string";
        public static final String DRAWABLE = "drawable";

        public ResourceType() {
        }
    }
}
