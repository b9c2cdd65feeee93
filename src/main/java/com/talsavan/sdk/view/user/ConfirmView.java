/*
 * Shows a translucent popup asking the user to confirm account deletion, reached from
 * DeleteAccountView. Confirm calls dAccount and closes. Cancel closes and reopens the
 * DeleteAccount screen, so backing out returns one step instead of leaving the flow.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class ConfirmView extends BaseView {
    public ConfirmView(Context context, IViewOperationListener listener) {
        super(context, listener);

        creatingTranslucentBackground(this);

        // Popup box of 1000 by 520 units; the text and the two stacked buttons are placed inside
        // it by margins.
        LayoutParams params = new LayoutParams(dToi(1000), dToi(520));
        RelativeLayout layout = creatingPopupBackground(context);
        addView(layout, params);

        params = new LayoutParams(dToi(960), dToi(180));
        params.topMargin = dToi(10);
        params.leftMargin = dToi(20);
        TextView cTextView = new TextView(context);
        cTextView.setGravity(Gravity.CENTER);
        cTextView.setText(LanguageBase.emptyConfirm.getMyData());
        cTextView.setTextColor(Color.BLACK);
        cTextView.setTextSize(dToiT(18));
        layout.addView(cTextView, params);

        params = new LayoutParams(dToi(400), dToi(120));
        params.topMargin = dToi(200);
        params.leftMargin = dToi(300);
        Button confirmBtn = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 20);
        // The request is fired and the popup closes at once; this view neither waits for nor
        // reports the result.
        confirmBtn.setOnClickListener(v -> {
            ApiManager.INSTANCE.dAccount();
            listener.dismiss(new ViewOperation(ViewCode.Finish));
        });
        layout.addView(confirmBtn, params);

        params = new LayoutParams(dToi(400), dToi(120));
        params.topMargin = dToi(350);
        params.leftMargin = dToi(300);
        Button cancelBtn = creatingButton(context, "#D85F10", LanguageBase.cancel.getMyData(), 20);
        // Dismisses first, then starts the DeleteAccount dialog, so the earlier screen takes this
        // popup's place.
        cancelBtn.setOnClickListener(v -> {
            listener.dismiss(new ViewOperation(ViewCode.Finish));
            HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.DeleteAccount));
        });
        layout.addView(cancelBtn, params);
    }
}
