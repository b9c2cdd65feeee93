/*
 * Builds an exit confirmation popup over a translucent backdrop, with a localised question and two
 * buttons. Both buttons first ask the listener to finish the view and then report code 5 to
 * HuntManager.huntSdkListener. Confirm sends "1" and cancel sends "0", so the host learns which
 * choice was made.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class ExitView extends BaseView {

    /**
     * 退出页
     */
    public ExitView(@NonNull Context context, IViewOperationListener mListener) {
        super(context, mListener);
        creatingTranslucentBackground(this);

        RelativeLayout.LayoutParams popupWindow = new RelativeLayout.LayoutParams(dToi(1000),
                dToi(560));
        // The panel is 1000 by 560; the text and both buttons are placed inside it by margins.
        RelativeLayout linearLayout = creatingImgPopupBackground(context);
        addView(linearLayout, popupWindow);
        RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(dToi(800), dToi(150));
        content.topMargin = dToi(170);
        content.leftMargin = dToi(110);
        TextView textView = new TextView(context);
        textView.setText(LanguageBase.pleaseExit.getMyData());
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // A fixed size of 23, with no per-language variant.
        textView.setTextSize(dToiT(23));
        linearLayout.addView(textView, content);
        RelativeLayout.LayoutParams sendButtonLayoutParams = new RelativeLayout.LayoutParams(dToi(300),
                dToi(110));
        // Confirm sits on the right at left 570 and cancel on the left at 130, both 300 wide at
        // top 390, leaving a 140 gap between them (430 to 570).
        sendButtonLayoutParams.topMargin = dToi(390);
        sendButtonLayoutParams.leftMargin = dToi(570);
        Button sendButton = creatingButton(context, "#3c5a9a", LanguageBase.confirm.getMyData(),18,20);
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss is requested before the result is reported, so the listener handles
                // Finish ahead of the huntSdkListener callback.
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
                HuntManager.INSTANCE.huntSdkListener(5, "1");
            }
        });
        linearLayout.addView(sendButton, sendButtonLayoutParams);
        //设置按钮
        RelativeLayout.LayoutParams sendButtonLayoutParams1 = new RelativeLayout.LayoutParams(dToi(300),
                dToi(110));
        sendButtonLayoutParams1.topMargin = dToi(390);
        sendButtonLayoutParams1.leftMargin = dToi(130);
        Button sendButton1 = creatingButton(context, "#D85F10",LanguageBase.cancel.getMyData(),18,20);
        sendButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
                // Cancel reports the same code with "0"; that is the only difference from
                // confirm's report.
                HuntManager.INSTANCE.huntSdkListener(5, "0");
            }
        });
        linearLayout.addView(sendButton1, sendButtonLayoutParams1);
    }

}
