/*
 * Builds a modal choice popup: a translucent layer fills this view, a 1050 by 660 panel sits on
 * it, and a close icon and three stacked buttons are placed on the panel. Each button sends a
 * fixed code ("1", "2" or "3") to the data callback and then asks the listener to dismiss with
 * Finish. The close icon only dismisses, so the callback receives nothing on that path.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class SexView extends BaseView {
    public SexView(Context context, final IViewOperationListener listener, final IDataCallback dataCallback){
        super(context, listener);
        creatingTranslucentBackground(this);
        // Children are placed by margins in the same dToi units as this 1050-wide panel. For
        // example, the close icon at left 920 with width 120 ends at 1040, inside the panel.
        RelativeLayout.LayoutParams homeBase = new RelativeLayout.LayoutParams(dToi(1050), dToi(660));
        RelativeLayout home = creatingPopupBackground(context);
        addView(home, homeBase);
        HuntManager.INSTANCE.huntLog("SexView", "SexView??????");
        //X按钮
        RelativeLayout.LayoutParams mCloseBase = new RelativeLayout.LayoutParams(dToi(120), dToi(120));
        mCloseBase.topMargin = dToi(10);
        mCloseBase.leftMargin = dToi(920);
        ImageView mClose = new ImageView(context);
        mClose.setScaleType(ImageView.ScaleType.FIT_XY);
        mClose.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_btn_close_on"));
        // 设置 ImageView 的点击事件监听器
        mClose.setOnClickListener(v -> listener.dismiss(new ViewOperation(ViewCode.Finish)));
        home.addView(mClose, mCloseBase);
        //男按钮
        RelativeLayout.LayoutParams maleParams = new RelativeLayout.LayoutParams(dToi(1000), dToi(120));
        // Buttons are 120 tall at tops 150, 300 and 450, which leaves a 30-unit gap between them.
        // Left 25 with width 1000 leaves 25 on each side of the 1050 panel.
        maleParams.topMargin = dToi(150);
        maleParams.leftMargin = dToi(25);
        Button maleBtn = creatingButton(context, "#D85F10", LanguageBase.male.getMyData(), 20);
        maleBtn.setOnClickListener(v -> {
            // The choice is delivered before the dismissal; the other two buttons repeat this
            // order with "2" and "3".
            dataCallback.onSuccess("1");
            listener.dismiss(new ViewOperation(ViewCode.Finish));
        });
        home.addView(maleBtn, maleParams);
        //女按钮
        RelativeLayout.LayoutParams femaleParams = new RelativeLayout.LayoutParams(dToi(1000), dToi(120));
        femaleParams.topMargin = dToi(300);
        femaleParams.leftMargin = dToi(25);
        Button femaleBtn = creatingButton(context, "#D85F10", LanguageBase.female.getMyData(), 20);
        femaleBtn.setOnClickListener(v -> {
            dataCallback.onSuccess("2");
            listener.dismiss(new ViewOperation(ViewCode.Finish));
        });
        home.addView(femaleBtn, femaleParams);
        //未知按钮
        RelativeLayout.LayoutParams unknownParams = new RelativeLayout.LayoutParams(dToi(1000), dToi(120));
        unknownParams.topMargin = dToi(450);
        unknownParams.leftMargin = dToi(25);
        Button unknownBtn = creatingButton(context, "#D85F10", LanguageBase.unknown.getMyData(), 20);
        unknownBtn.setOnClickListener(v -> {
            dataCallback.onSuccess("3");
            listener.dismiss(new ViewOperation(ViewCode.Finish));
        });
        home.addView(unknownBtn, unknownParams);
    }
}
