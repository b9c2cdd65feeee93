/*
 * Lets the user enter an invitation code and submit it. The edit field's listener keeps code
 * current. The confirm button rejects an empty or null code with a toast, and otherwise passes the
 * code and this view's listener to bindInvite. This view makes no dismiss call itself; the
 * listener is handed to bindInvite instead.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;

public class InvitationCodeView extends BaseView {
    /**
     * Latest text from the edit field; null until the user types.
     */
    String code;
    public InvitationCodeView(Context context, IViewOperationListener mListener) {
        super(context, mListener);
        creatingGrayWhiteBackground(this);

        creatingTopLabel(context, LanguageBase.invitationCode.getMyData(), null);
        // Assigned below to the input row returned by creatingEdtLayout.
        RelativeLayout relativeLayout;
        LayoutParams params = new LayoutParams(dToi(1100), LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_HORIZONTAL);
        RelativeLayout layout = new RelativeLayout(context);
        addView(layout, params);

        // Gray prompt text, 900 by 120 units, placed above the input row.
        params = new LayoutParams(dToi(900), dToi(120));
        params.topMargin = dToi(220);
        params.leftMargin = dToi(80);
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(dToiT(12));
        textView.setTextColor(Color.GRAY);
        textView.setText(LanguageBase.promptInvitationCode.getMyData());
        layout.addView(textView, params);

        params = new LayoutParams(dToi(940), dToi(120));
        params.topMargin = dToi(380);
        params.leftMargin = dToi(80);
        // onResult keeps code in step with the field. The confirm handler reads only code, never
        // the EditText.
        relativeLayout = creatingEdtLayout(context, EditType.Normal, "hunt_code_img", code, LanguageBase.pleaseInvitationCode.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String text) {
                code = text;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView area, ImageView remove) {

            }
        });
        layout.addView(relativeLayout, params);

        params = new LayoutParams(dToi(400), dToi(120));
        params.topMargin = dToi(600);
        params.leftMargin = dToi(350);
        Button button = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View view) {
                // TextUtils.isEmpty treats null and "" alike, so an untouched field also gets the
                // toast.
                if (TextUtils.isEmpty(code)) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyInvitationCode.getMyData());
                    return;
                }
                // Passes mListener along with the code; nothing else runs here after the call.
                ApiManager.INSTANCE.bindInvite(code, mListener);
            }
        });
        layout.addView(button, params);
    }
}
