/*
 * Password change form with three text fields, whose listeners mirror the latest input into
 * fields, and a confirm button that validates them in a fixed order before calling modifyPass. On
 * success it stores login status 3 and the new password against the current account in local
 * preferences, then closes the view with Finish and toasts success. On failure the server message
 * is toasted on the activity's UI thread.
 */
package com.talsavan.sdk.view.user;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.LocalPreferences;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

/**
 * Modify password
 */
public class ChangePasswordView extends BaseView {
    /**
     * Latest text of each field, null until typed; the onResult listeners write them and the
     * confirm handler reads them.
     */
    String originalPassword;
    String password;
    String confirmPassword;
    @SuppressLint({"ResourceType", "SetTextI18n"})
    public ChangePasswordView(Context context, IViewOperationListener mListener) {
        super(context, mListener);
        creatingGrayWhiteBackground(this);
        creatingTopLabel(context, LanguageBase.changePassword.getMyData(), null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dToi(1100), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout layout = new RelativeLayout(context);
        addView(layout,layoutParams);

        // Fields are 940 wide at left 80 in the 1100 column, stepping down 140 each time (340,
        // 480, 620), which leaves 20 between the 120-high rows.
        RelativeLayout.LayoutParams originalPasswordParams = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        originalPasswordParams.topMargin = dToi(340);
        originalPasswordParams.leftMargin = dToi(80);

        RelativeLayout editRelativeLayout = creatingEdtLayout(context, EditType.Normal, "hunt_pass_img", originalPassword, LanguageBase.pleaseOriginalPassword.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                originalPassword = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView hcv_del_account, ImageView hunt_eyes) {

            }
        });
        layout.addView(editRelativeLayout,originalPasswordParams);

        RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        passwordParams.topMargin = dToi(480);
        passwordParams.leftMargin = dToi(80);

        RelativeLayout editRelativeLayout1 = creatingEdtLayout(context, EditType.Normal, "hunt_code_img", password, LanguageBase.pleaseNewPassword.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                password = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView hcv_del_account, ImageView hunt_eyes) {

            }
        });
        layout.addView(editRelativeLayout1,passwordParams);

        RelativeLayout.LayoutParams confirmPasswordParams = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        confirmPasswordParams.topMargin = dToi(620);
        confirmPasswordParams.leftMargin = dToi(80);

        RelativeLayout editRelativeLayout2 = creatingEdtLayout(context, EditType.Normal, "hunt_code_img", confirmPassword, LanguageBase.repeatNewPassword.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                confirmPassword = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView hcv_del_account, ImageView hunt_eyes) {

            }
        });
        layout.addView(editRelativeLayout2,confirmPasswordParams);

        // Left 350 centers the 400-wide button, since (1100 - 400) / 2 = 350. Top 760 places it 20
        // below the last field's bottom edge at 620 + 120 = 740.
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(dToi(400), dToi(120));
        buttonParams.topMargin = dToi(760);
        buttonParams.leftMargin = dToi(350);
        Button button = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        button.setOnClickListener(view -> {
            // Checks run in order and stop at the first failure: current and new passwords
            // non-empty, both 6 to 20 characters, confirmation non-empty, new differs from
            // current, new equals confirmation.
            if (TextUtils.isEmpty(originalPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyOriginalPassword.getMyData());
                return;
            } else {
                if (TextUtils.isEmpty(password)) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyNewPassword.getMyData());
                    return;
                } else {
                    // The length window is exclusive on both ends, so 6 to 20 characters pass,
                    // while 5 characters such as "abc12", or 21, fail.
                    if (originalPassword.length() > 5 && originalPassword.length() < 21) {
                        if (password.length() > 5 && password.length() < 21) {
                            if (TextUtils.isEmpty(confirmPassword)) {
                                HuntManager.INSTANCE.huntToast(LanguageBase.emptyConfirmPassword.getMyData());
                                return;
                            } else {
                                // Reuse of the current password is rejected before the
                                // confirmation is compared, so typing the old password into both
                                // new fields gets the cannotMatchPassword message.
                                if (password.equals(originalPassword)) {
                                    HuntManager.INSTANCE.huntToast(LanguageBase.cannotMatchPassword.getMyData());
                                } else {
                                    if (password.equals(confirmPassword)) {
                                        ApiManager.INSTANCE.modifyPass(originalPassword,password,new IDataCallback() {
                                            @Override
                                            public void onSuccess(String s) {
                                                // Updates local preferences before closing: login
                                                // status 3, and the new password stored against the
                                                // current account from HuntManager.
                                                LocalPreferences.INSTANCE.modifyLoginStatus(3);
                                                LocalPreferences.INSTANCE.modifyHunt(HuntManager.INSTANCE.getMyHuntVar().getHuntAccounts(), password);
                                                mListener.dismiss(new ViewOperation(ViewCode.Finish));
                                                HuntManager.INSTANCE.huntToast(LanguageBase.modifiedPasswordSuccess.getMyData());
                                            }

                                            @Override
                                            public void onFailed(String s) {
                                                // The failure toast is posted to the activity's UI
                                                // thread.
                                                HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(() -> {
                                                    HuntManager.INSTANCE.huntToast(s);
                                                    HuntManager.INSTANCE.huntToast(s);
                                                });

                                            }
                                        });
                                    } else {
                                        HuntManager.INSTANCE.huntToast(LanguageBase.passwordsNotMatch.getMyData());
                                    }
                                }
                            }
                        }  else{
                            HuntManager.INSTANCE.huntToast(LanguageBase.limitPassword.getMyData());
                        }
                    }  else{
                        HuntManager.INSTANCE.huntToast(LanguageBase.limitNewPassword.getMyData());
                    }
                }
            }
        });
        layout.addView(button,buttonParams);
    }

}
