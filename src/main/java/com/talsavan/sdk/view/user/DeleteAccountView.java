/*
 * Shows the first account-deletion screen: a red warning text and a confirm button. Confirm only
 * moves forward, closing this screen and opening the Confirm popup, where dAccount is called. No
 * deletion request is made from this view.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class DeleteAccountView extends BaseView {
    public DeleteAccountView(Context context, IViewOperationListener listener) {
        super(context, listener);

        creatingGrayWhiteBackground(this);

        creatingTopLabel(context, LanguageBase.deleteAccount.getMyData(), null);

        // Vertical column that centers the warning row and the button beneath it.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        addView(layout, params);

        // Row 600 units tall with 80-unit side margins; it holds only the warning text.
        LinearLayout.LayoutParams cParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dToi(600));
        cParams.topMargin = dToi(260);
        cParams.leftMargin = dToi(80);
        cParams.rightMargin = dToi(80);
        LinearLayout cLayout = new LinearLayout(context);
        cLayout.setOrientation(LinearLayout.HORIZONTAL);
        cLayout.setGravity(Gravity.CENTER);
        layout.addView(cLayout, cParams);

        // Fresh params for the text, so it fills the row's width and is centered in it.
        cParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, dToi(600));
        cParams.gravity = Gravity.CENTER;

        TextView cTextView = new TextView(context);
        cTextView.setText(LanguageBase.deleteAccountPrompt.getMyData());
        cTextView.setTextColor(Color.RED);
        cTextView.setGravity(Gravity.CENTER);
        cTextView.setTextSize(dToiT(18));
        cLayout.addView(cTextView, cParams);

        // The button goes into the outer column, not the warning row, and sits 110 units below the
        // row.
        cParams = new LinearLayout.LayoutParams(dToi(373),dToi(100));
        cParams.height = dToi(100);
        cParams.topMargin = dToi(110);
        cParams.gravity = Gravity.CENTER;
        Button button = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        // Dismisses before starting the next dialog, the same order ConfirmView uses on cancel.
        button.setOnClickListener(v -> {
            listener.dismiss(new ViewOperation(ViewCode.Finish));
            HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Confirm));
        });
        layout.addView(button, cParams);
    }
}
