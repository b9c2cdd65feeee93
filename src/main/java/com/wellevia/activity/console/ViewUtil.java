/*
 * Holds fixed view id constants and a helper that gives a view a fresh id from
 * View.generateViewId, which avoids the values aapt assigns to R.id.
 */
package com.wellevia.activity.console;

import android.view.View;

/**
 * <p>
 * Description:view辅助工具
 * </p>
 */
public class ViewUtil {

    public static final class ViewIds {
        public static final int VIEW_ID_1 = 10000;
        public static final int VIEW_ID_2= 10001;
        public static final int VIEW_ID_3= 10002;
        public static final int VIEW_ID_4= 10003;
    }

    public static void  setUniqueId(View target, int viewId){
        target.setId(View.generateViewId());
    }
}
