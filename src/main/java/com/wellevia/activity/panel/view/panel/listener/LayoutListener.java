package com.wellevia.activity.panel.view.panel.listener;

import android.view.View;

/**
 * Hears a click on a panel's trigger view before PanelSwitchLayout handles it.
 */
public interface LayoutListener {

    /**
     * Called even when the click interceptor then stops the click.
     */
    void onClickBefore(View view);
}
