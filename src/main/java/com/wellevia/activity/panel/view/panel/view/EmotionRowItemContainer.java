package com.wellevia.activity.panel.view.panel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.wellevia.activity.manager.ScreenManager;
import com.wellevia.activity.utils.ResUtils;

public class EmotionRowItemContainer extends LinearLayout {
    public EmotionRowItemContainer(Context context) {
        super(context);
    }

    public EmotionRowItemContainer(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Fills one row with as many square items of itemViewWidth as fit in sizeWidth, with 5 dp of
     * padding on each side.
     */
    public void addViewBySizeWidth(int sizeWidth, int itemViewWidth) {
        int paddingWidth = 0;

        setOrientation(HORIZONTAL);
        paddingWidth = ScreenManager.getInstance().dipToPx(getContext(), 5.0F);

        int totalWidth = sizeWidth - 2 * paddingWidth;
        // One item always fits, and each extra one needs its own width plus a gap.
        int addSize = (totalWidth - itemViewWidth) / (paddingWidth + itemViewWidth);
        int totalSize = addSize + 1;
        // The leftover width is spread across the addSize gaps (none when only one item fits).
        // Each item, including the last, takes it as a right margin.
        int leftPadding = addSize == 0 ? 0 : (totalWidth - totalSize * itemViewWidth) / addSize;



        for(int i = 0; i < totalSize; i ++) {
            View view = View.inflate(getContext(), ResUtils.getLayoutId(getContext(), "wp_act_emotion_item_layout"), null);
            LayoutParams itemLayoutParams = new LayoutParams(itemViewWidth, itemViewWidth);
            itemLayoutParams.rightMargin = leftPadding;
            addView(view, itemLayoutParams);
        }
    }
}
