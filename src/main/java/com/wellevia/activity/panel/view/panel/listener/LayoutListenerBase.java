package com.wellevia.activity.panel.view.panel.listener;

import android.view.View;

/**
 * LayoutListener that does nothing; override onClickBefore.
 */
public class LayoutListenerBase implements LayoutListener {

    /**
     * view is the trigger view that was clicked.
     */
    @Override
    public void onClickBefore(View view) {
    }
}
