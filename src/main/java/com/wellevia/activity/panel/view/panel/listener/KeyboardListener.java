package com.wellevia.activity.panel.view.panel.listener;

/**
 * Hears the soft keyboard as the window's insets show it come and go, with its height in pixels.
 */
public interface KeyboardListener {

    /**
     * Called only on a change of visibility, or of height while visible.
     */
    void onKeyboardChange(boolean visible, int height);
}
