package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.wellevia.activity.panel.view.panel.PanelHost;

/**
 * One panel inside PanelSwitchLayout's panel container, opened by the view with its trigger id;
 * the trigger clicked again goes back to the keyboard. Its content is added as its children.
 */
public class PanelView extends FrameLayout implements PanelHost {
    /**
     * Set once in the constructor; assertView rejects View.NO_ID.
     */
    private final int triggerViewId;
    private int showCount;

    public PanelView(Context context, int triggerViewId) {
        super(context);
        this.triggerViewId = triggerViewId;
        setVisibility(GONE);
    }

    @Override
    public void setVisibility(int visibility) {
        // Counts only hidden-to-shown changes, so calling setVisibility(VISIBLE) again while shown
        // leaves showCount alone.
        if (visibility == VISIBLE && getVisibility() != VISIBLE) {
            showCount++;
        }
        super.setVisibility(visibility);
    }

    @Override
    public boolean isFirstShowing() {
        // True only during the first showing; once hidden and shown again, showCount is 2 and this
        // stays false.
        return isShowing() && showCount == 1;
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public boolean isTriggerViewCanToggle() {
        return true;
    }

    @Override
    public int getBindingTriggerViewId() {
        return triggerViewId;
    }

    @Override
    public void assertView() {
        if (triggerViewId == View.NO_ID) {
            throw new RuntimeException("PanelView -- a panel needs the id of its trigger view!");
        }
    }
}
