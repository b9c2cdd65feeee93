package com.wellevia.activity.panel.view.panel.listener;

/**
 * ResetListener that does nothing; override onReset.
 */
public class ResetListenerBase implements ResetListener {

    /**
     * Only called when reset mode was enabled at bindWindow.
     */
    @Override
    public void onReset() {
    }
}
