/*
 * Panel view contract extended with first-show and showing state plus trigger view id and toggling
 * queries.
 */
package com.wellevia.activity.panel.view.panel;

public interface PanelHost extends PanelViewContract {

    /**
     * 是否是首次显示
     */
    boolean isFirstShowing();

    /**
     * 是否显示
     */
    boolean isShowing();

    /**
     * 触发视图是否可切换
     */
    boolean isTriggerViewCanToggle();

    /**
     * 获取触发视图id
     */
    int getBindingTriggerViewId();
}
