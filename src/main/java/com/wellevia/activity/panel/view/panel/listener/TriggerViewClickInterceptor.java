package com.wellevia.activity.panel.view.panel.listener;

/**
 * Returns true to keep PanelSwitchLayout from handling a click on the trigger view with this id.
 */
public interface TriggerViewClickInterceptor {

    /**
     * LayoutListeners hear the click before this is asked.
     */
    boolean intercept(int triggerId);
}
