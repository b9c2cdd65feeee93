/*
 * Shows a fixed-size notice popup over a translucent backdrop, with one localised message and a
 * single close button that asks the listener to finish the view.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class AccRemindView extends BaseView {

    /**
     * 实名提醒页
     */
    public AccRemindView(@NonNull Context context, IViewOperationListener listener) {
        super(context, listener);
        creatingTranslucentBackground(this);
        RelativeLayout.LayoutParams popupWindow = new RelativeLayout.LayoutParams(dToi(1000),
                dToi(560));
        // The image background panel is 1000 by 560 in dToi units; every child below is placed
        // inside it by margins.
        RelativeLayout linearLayout = creatingImgPopupBackground(context);
        addView(linearLayout, popupWindow);
        RelativeLayout.LayoutParams content = new RelativeLayout.LayoutParams(dToi(800), dToi(150));
        content.topMargin = dToi(170);
        content.leftMargin = dToi(110);
        TextView textView = new TextView(context);
        textView.setText(LanguageBase.pleaseAccRemind.getMyData());
        textView.setTextColor(Color.BLACK);
        textView.setGravity(Gravity.CENTER);
        // English text uses size 13 instead of 14, in dToiT units.
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN)
            textView.setTextSize(dToiT(13));
        else
            textView.setTextSize(dToiT(14));
        linearLayout.addView(textView, content);
        RelativeLayout.LayoutParams closeButtonLayoutParams = new RelativeLayout.LayoutParams(dToi(300),
                dToi(110));
        // The 300-wide button at left 350 is centred in the 1000-wide panel (350 + 300 + 350); at
        // top 390 it ends at 500, inside the 560 height.
        closeButtonLayoutParams.topMargin = dToi(390);
        closeButtonLayoutParams.leftMargin = dToi(350);
        Button closeButton = creatingButton(context, "#D85F10", LanguageBase.close.getMyData(),18,20);
        // Closing only reports ViewCode.Finish to the listener; this view does not remove itself.
        closeButton.setOnClickListener(v -> listener.dismiss(new ViewOperation(ViewCode.Finish)));
        linearLayout.addView(closeButton, closeButtonLayoutParams);
    }

}
