/*
 * Looks up resource ids by name and type in the app's own package through Resources.getIdentifier,
 * and assigns ids to views.
 */
package com.wellevia.activity.player.widget;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

public class ResourceUtil {

    /**
     * Gives the view a generated unique id; only if that call throws is the passed id used
     * instead.
     */
    static void setViewId(View view, int id) {
        try {
            view.setId(View.generateViewId());
        } catch (Exception e) {
            view.setId(id);
        }
    }

    public static int getDrawableId(Context context, String drawable) {
        return getResourceId(context, drawable, "drawable");
    }

    public static int getLayoutId(Context context, String layout) {
        return getResourceId(context, layout, "layout");
    }

    public static int getViewId(Context context, String id) {
        return getResourceId(context, id, "id");
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists.
     */
    public static int getResourceId(Context context, String name, String type) {
        Resources resources = context.getResources();
        return resources.getIdentifier(name, type, context.getPackageName());
    }

    static final class ViewIds {
        static final int VIEW_ID_20000 = 20000;
        static final int VIEW_ID_20001 = 20001;
        static final int VIEW_ID_20002 = 20002;
        static final int VIEW_ID_20003 = 20003;
        static final int VIEW_ID_20004 = 20004;
    }

}
