package com.wellevia.activity.panel.view.panel.listener;

/**
 * KeyboardListener that does nothing; override what is needed.
 */
public class KeyboardListenerBase implements KeyboardListener {

    /**
     * Ignores both arguments; a hidden keyboard reports zero or less.
     */
    @Override
    public void onKeyboardChange(boolean visible, int height) {
    }
}
