/*
 * Shows a fixed-size language chooser popup over a translucent backdrop. Each language button
 * reports a string code through the supplied IDataCallback and then asks the listener to finish
 * the popup. The close image finishes the popup without calling the callback. The codes are "1"
 * from the isEn button, "3" from the isTw button and "2" from the isCn button, so the receiver
 * must map them by value, not by on-screen order.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class LanguageView extends BaseView {


    public LanguageView(@NonNull Context context, IViewOperationListener mListener, IDataCallback callback) {
        super(context, mListener);

        creatingTranslucentBackground(this);


        // Sizes and offsets are passed through dToi before use as layout dimensions; the popup is
        // 1000 by 600 in those units.
        RelativeLayout.LayoutParams rlParam = new RelativeLayout.LayoutParams(dToi(1000), dToi(600));

        RelativeLayout bgLayout = creatingPopupBackground(context);

        addView(bgLayout, rlParam);


        RelativeLayout.LayoutParams rlParam8 = new RelativeLayout.LayoutParams(dToi(120), dToi(120));
        rlParam8.topMargin = dToi(10);
        // A left margin of 870 plus the 120-wide image ends at 990, inside the 1000-wide popup,
        // which puts the close control in the top right corner.
        rlParam8.leftMargin = dToi(870);

        ImageView closeImg = new ImageView(context);
        closeImg.setScaleType(ImageView.ScaleType.FIT_XY);
        closeImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_btn_close_on"));
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports nothing through the callback, so the caller gets no language
                // result when the user just dismisses.
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        bgLayout.addView(closeImg, rlParam8);

        RelativeLayout.LayoutParams rlParamInfo = new RelativeLayout.LayoutParams(dToi(900), dToi(120));
        rlParamInfo.topMargin = dToi(180);
        rlParamInfo.leftMargin = dToi(50);


        // All three buttons share one colour and a final argument of 20; only the LanguageBase
        // label and the code they send differ.
        Button btn = creatingButton(context, "#D85F10", LanguageBase.isEn.getMyData(), 20);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //english
                callback.onSuccess("1");
                // The code is reported before dismiss, so the callback receives the choice while
                // the popup is still attached.
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        RelativeLayout.LayoutParams rlParamInfo02 = new RelativeLayout.LayoutParams(dToi(900), dToi(120));
        rlParamInfo02.topMargin = dToi(180);
        // This button sits at top 180. The next one is 200 units lower at 380, and both are 120
        // tall, so they do not overlap.
        rlParamInfo02.leftMargin = dToi(50);


        Button tabBtn = creatingButton(context, "#D85F10", LanguageBase.isTw.getMyData(), 20);
        tabBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //tw
                callback.onSuccess("3");
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        bgLayout.addView(tabBtn, rlParamInfo02);

        RelativeLayout.LayoutParams rlParamInfo03 = new RelativeLayout.LayoutParams(dToi(900), dToi(120));
        rlParamInfo03.topMargin = dToi(380);
        rlParamInfo03.leftMargin = dToi(50);


        Button btnCn = creatingButton(context, "#D85F10", LanguageBase.isCn.getMyData(), 20);
        btnCn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //cn
                callback.onSuccess("2");
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        bgLayout.addView(btnCn, rlParamInfo03);

    }
}
