/*
 * Contract for panel views: a check hook, assertView.
 */
package com.wellevia.activity.panel.view.panel;

public interface PanelViewContract {

    void assertView();
}
