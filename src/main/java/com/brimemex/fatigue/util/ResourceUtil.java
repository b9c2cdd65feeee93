package com.brimemex.fatigue.util;

import android.content.Context;

public class ResourceUtil {

    public static int getResourceId(Context context, String name, String type) {
        // Returns 0 when no resource has this name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5, so
        // 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
