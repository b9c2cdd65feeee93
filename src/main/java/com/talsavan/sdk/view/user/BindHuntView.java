/*
 * Builds a form that binds an account from a username, a password and a repeated password, then
 * submits it through ApiManager.bindHunt. The constructor stacks a label, three input rows, a
 * rules hint and a confirm button inside a centred inner layout. Each input's onResult callback
 * copies its text into the matching field. The confirm click reads those fields, checks them in
 * order and stops at the first failure with a toast.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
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

public class BindHuntView extends BaseView {


    /**
     * Holds the latest text of the account input and stays null until its onResult callback fires;
     * the confirm check treats null as empty.
     */
    String username;

    String password;

    /**
     * Compared to password with equals, so a null here, when nothing was typed, counts as a
     * mismatch.
     */
    String confirmPassword;

    private boolean isShowPass;


    public BindHuntView(Context context, IViewOperationListener mListener) {
        super(context, mListener);
        creatingGrayWhiteBackground(this);
        creatingTopLabel(context, LanguageBase.bindHuntAccount.getMyData(), null);
        // Inner container 1100 units wide and centred horizontally. Every child below is placed by
        // top and left margins inside it, all scaled through dToi.
        LayoutParams mainParams = new LayoutParams(dToi(1100), LayoutParams.MATCH_PARENT);
        mainParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout relativeLayout_inside = new RelativeLayout(context);
        this.addView(relativeLayout_inside, mainParams);

        LayoutParams text_account_param = new LayoutParams(dToi(900), dToi(120));
        text_account_param.topMargin = dToi(220);
        text_account_param.leftMargin = dToi(80);
        TextView textView_memberAccount = new TextView(context);
        textView_memberAccount.setGravity(Gravity.CENTER);
        textView_memberAccount.setTextSize(dToiT(12));
        textView_memberAccount.setTextColor(Color.GRAY);
        textView_memberAccount.setText(LanguageBase.memberAccount.getMyData());
        relativeLayout_inside.addView(textView_memberAccount, text_account_param);

        LayoutParams edt_account_param = new LayoutParams(dToi(940), dToi(120));
        edt_account_param.topMargin = dToi(340);
        edt_account_param.leftMargin = dToi(80);
        // The field's current value is passed as the initial content, and at construction it is
        // still null.
        RelativeLayout edt_username = creatingEdtLayout(context,
                EditType.Normal,
                "hunt_user_img",
                username,
                LanguageBase.pleaseAccount.getMyData(),
                "",
                "",
                new IEdittextListener() {
                    @Override
                    public void onResult(EditText v, String editContent) {
                        // Keeps the field in step with the input, so the confirm handler can read
                        // the value without touching the EditText.
                        username = editContent;
                    }

                    @Override
                    public void onEndSubmit(EditText v, ImageView imageview_delete, ImageView imageview_eye) {

                    }
                });
        relativeLayout_inside.addView(edt_username, edt_account_param);

        // The hint row sits at top 460, between the account input (340 to 460) and the password
        // input at 520.
        LayoutParams tips_param = new LayoutParams(dToi(900), dToi(50));
        tips_param.topMargin = dToi(460);
        tips_param.leftMargin = dToi(80);
        TextView account_limit = new TextView(context);
        account_limit.setGravity(Gravity.CENTER_VERTICAL);
        account_limit.setTextSize(dToiT(8));
        account_limit.setTextColor(Color.GRAY);
        account_limit.setText(LanguageBase.userNameRules.getMyData());
        relativeLayout_inside.addView(account_limit, tips_param);

        LayoutParams edt_phone_param = new LayoutParams(dToi(940), dToi(120));
        edt_phone_param.topMargin = dToi(520);
        edt_phone_param.leftMargin = dToi(80);
        RelativeLayout edt_password = creatingEdtLayout(context,
                EditType.Normal,
                "hunt_code_img",
                password,
                LanguageBase.pleasePassword.getMyData(),
                "",
                "",
                new IEdittextListener() {
                    @Override
                    public void onResult(EditText v, String editContent) {
                        password = editContent;
                    }

                    @Override
                    public void onEndSubmit(EditText v, ImageView imageview_delete, ImageView imageview_eye) {

                    }
                });
        relativeLayout_inside.addView(edt_password, edt_phone_param);


        LayoutParams edt_confirm_pass_param = new LayoutParams(dToi(940), dToi(120));
        edt_confirm_pass_param.topMargin = dToi(660);
        edt_confirm_pass_param.leftMargin = dToi(80);
        RelativeLayout edt_confirm_pass = creatingEdtLayout(context,
                EditType.Normal,
                "hunt_code_img",
                confirmPassword,
                LanguageBase.repeatPassword.getMyData(),
                "",
                "",
                new IEdittextListener() {
                    @Override
                    public void onResult(EditText v, String editContent) {
                        confirmPassword = editContent;
                    }

                    @Override
                    public void onEndSubmit(EditText v, ImageView imageview_delete, ImageView imageview_eye) {

                    }
                });
        relativeLayout_inside.addView(edt_confirm_pass, edt_confirm_pass_param);

        LayoutParams confirm_param = new LayoutParams(dToi(400), dToi(120));
        confirm_param.topMargin = dToi(800);
        // A left margin of 350 plus a width of 400 ends at 750, leaving 350 on the right of the
        // 1100-wide container, so the button is centred.
        confirm_param.leftMargin = dToi(350);
        Button button_confirm = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        button_confirm.setOnClickListener(v -> {
            // Checks run in a fixed order: empty account, account length, empty password, password
            // length, then match. The first failure shows its toast and returns without sending
            // anything.
            if (TextUtils.isEmpty(username)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyAccount.getMyData());
                return;
            }
            // Accepts 6 to 20 characters. A 5-character name fails the first test, 21 characters
            // fail the second, and 20 passes.
            if (username.length() <= 5 || username.length() >= 21) {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitAccount.getMyData());
                return;
            }
            if (TextUtils.isEmpty(password)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPassword.getMyData());
                return;
            }
            // Applies the same 6 to 20 rule as the account. The repeated password is not
            // length-checked, since it must equal this one.
            if (password.length() <= 5 || password.length() >= 21) {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitPassword.getMyData());
                return;
            }
            if (!password.equals(confirmPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.passwordsNotMatch.getMyData());
                return;
            }
            // The view's own listener goes to the API call as is, so this handler neither shows a
            // toast nor dismisses the view on success.
            ApiManager.INSTANCE.bindHunt(username, password, mListener);
        });
        relativeLayout_inside.addView(button_confirm, confirm_param);

    }
}
