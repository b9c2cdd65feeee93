/*
 * Builds a password-reset popup: a fixed-size panel on a translucent backdrop holds a title, a
 * close button, an email field, a code field with a send-code button, two password fields and a
 * confirm button. Each field's listener copies its text into a field of this view, and both
 * buttons read those fields, validate them and call ApiManager. A successful code request starts a
 * countdown that keeps the code button disabled until it finishes. A successful reset, like the
 * close button, asks the listener to dismiss with ViewCode.Finish.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.utils.TimeCountUtils;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.regex.Pattern;

public class ForgetPassView extends BaseView {
    /**
     * Shared timer: it is configured once in the constructor through countDown(60, ...) and then
     * started after each successful sendEmail call, and its listener drives the code button's
     * look.
     */
    private final TimeCountUtils countUtils = new TimeCountUtils();
    /**
     * These hold the latest text reported by the field listeners and stay null until the user
     * types, so the button checks use TextUtils.isEmpty, which treats null and "" alike.
     */
    String email;
    String code;
    String newPassword;
    String confirmPassword;
    /**
     * A single flag that the eye icons of both password fields read and flip.
     */
    private boolean isShowPass;

    public ForgetPassView(Context context, IViewOperationListener mListener) {
        super(context, mListener);

        creatingTranslucentBackground(this);

        // The panel is 1000 by 1000 in dToi units, and every child is placed with absolute top and
        // left margins in the same units; for example, the email row at left 105 with width 790
        // ends at 895.
        RelativeLayout.LayoutParams rlLp = new RelativeLayout.LayoutParams(dToi(1000), dToi(1000));

        RelativeLayout layout = creatingPopupBackground(context);

        this.addView(layout, rlLp);

        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(dToi(800), dToi(150));
        titleLp.topMargin = dToi(20);
        titleLp.leftMargin = dToi(100);
        TextView tvResetPass = new TextView(context);
        tvResetPass.setText(LanguageBase.resetPassword.getMyData());
        tvResetPass.setTextColor(Color.BLACK);
        tvResetPass.setGravity(Gravity.CENTER);
        // English titles get size 22, while every other language gets 25.
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            tvResetPass.setTextSize(dToiT(22));
        } else {
            tvResetPass.setTextSize(dToiT(25));
        }
        layout.addView(tvResetPass, titleLp);

        RelativeLayout.LayoutParams closeLp = new RelativeLayout.LayoutParams(dToi(100), dToi(100));
        closeLp.topMargin = dToi(10);
        // A left margin of 890 plus a width of 100 puts the close button's right edge at 990,
        // inside the 1000-wide panel.
        closeLp.leftMargin = dToi(890);
        Button btnClose = new Button(context);
        btnClose.setPadding(0, 0, 0, 0);
        btnClose.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_btn_close_on"));
        btnClose.setGravity(Gravity.CENTER);
        btnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        layout.addView(btnClose, closeLp);

        RelativeLayout.LayoutParams emailLp = new RelativeLayout.LayoutParams(dToi(790), dToi(120));
        emailLp.topMargin = dToi(190);
        emailLp.leftMargin = dToi(105);
        // The email row's onEndSubmit does nothing, so this field has no icon action.
        layout.addView(creatingEdtLayout(context, EditType.Normal, "hunt_input_user_img", email,
            LanguageBase.pleasEmail.getMyData(), "", "", new IEdittextListener() {
                @Override
                public void onResult(EditText editText, String result) {
                    email = result;
                }

                @Override
                public void onEndSubmit(EditText editText, ImageView left, ImageView right) {

                }
            }), emailLp);

        // The code field spans 105 to 495, and the send-code button starts at 505, leaving a
        // 10-unit gap and ending at 885.
        RelativeLayout.LayoutParams codeLp = new RelativeLayout.LayoutParams(dToi(390), dToi(120));
        codeLp.topMargin = dToi(340);
        codeLp.leftMargin = dToi(105);


        RelativeLayout codeLayout = creatingEdtLayout(context, EditType.Normal, "",
            code, LanguageBase.pleasCode.getMyData(), "", "", new IEdittextListener() {
                @Override
                public void onResult(EditText editText, String result) {
                    code = result;
                }

                @Override
                public void onEndSubmit(EditText editText, ImageView left, ImageView right) {

                }
            });
        codeLayout.setGravity(Gravity.CENTER);
        layout.addView(codeLayout, codeLp);

        RelativeLayout.LayoutParams getCodeLp = new RelativeLayout.LayoutParams(dToi(380), dToi(120));
        getCodeLp.topMargin = dToi(340);
        getCodeLp.leftMargin = dToi(505);

        // A one-element array lets the countdown listener change the dot text, because a captured
        // local must be effectively final.
        final String[] wait = {".  "};
        Button getCodeBtn = creatingButton(context, "#D85F10", LanguageBase.getCode.getMyData(), 14, 20);
        getCodeBtn.setOnClickListener((v) -> {
            if (TextUtils.isEmpty(email)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyEmail.getMyData());
                return;
            }

            String regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
            boolean matches = Pattern.matches(regex, email);
            if (!matches) {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitEmail.getMyData());
                return;
            }

            // Only the email is checked before the request. The countdown starts only on success,
            // so after a failure the button stays enabled for another try.
            ApiManager.INSTANCE.sendEmail(email, "forgot_pwd", new IDataCallback() {
                @Override
                public void onSuccess(String msg) {
                    HuntManager.INSTANCE.huntToast(msg);
                    countUtils.start();
                }

                @Override
                public void onFailed(String msg) {
                    HuntManager.INSTANCE.huntToast(msg);
                }
            });
        });
        layout.addView(getCodeBtn, getCodeLp);
        // The listener is registered before any start() call, and it alone changes the button's
        // enabled state, colour and text while the timer runs.
        countUtils.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {
            @Override
            public void onFinish() {
                // Restores the button to enabled, the orange background and the localized label
                // once the countdown ends.
                getCodeBtn.setText("");
                getCodeBtn.setEnabled(true);
                getCodeBtn.setBackgroundColor(Color.parseColor("#D85F10"));
                getCodeBtn.setText(LanguageBase.getCode.getMyData());
            }

            @Override
            public void onTick(long l) {
                getCodeBtn.setEnabled(false);
                // The dots are advanced before they are shown, so the first tick shows "<l> .. "
                // and the cycle runs ".. ", "...", ".  ". The array is not reset in onFinish, so a
                // later countdown continues from where the last one stopped.
                if (".  ".equals(wait[0])) {
                    wait[0] = ".. ";
                } else if (".. ".equals(wait[0])) {
                    wait[0] = "...";
                } else {
                    wait[0] = ".  ";
                }
                getCodeBtn.setText(l + " " + wait[0]);
                getCodeBtn.setBackgroundColor(Color.GRAY);
            }
        });

        RelativeLayout.LayoutParams newPasswordLp = new RelativeLayout.LayoutParams(dToi(790), dToi(120));
        newPasswordLp.topMargin = dToi(490);
        newPasswordLp.leftMargin = dToi(105);
        layout.addView(creatingEdtLayout(context, EditType.Pass, "hunt_input_pass_img", newPassword,
            LanguageBase.pleaseNewPassword.getMyData(), "", "hunt_input_hidden", new IEdittextListener() {
                @Override
                public void onResult(EditText editDef, String result) {
                    newPassword = result;
                }

                @Override
                public void onEndSubmit(EditText editDef, ImageView userImg, ImageView editImg) {
                    // The toggle only acts when the row has a right icon. It switches between
                    // PasswordTransformationMethod (masked) and HideReturnsTransformationMethod
                    // (plain text) and swaps the icon to match.
                    if (editImg != null) {
                        if (isShowPass) {
                            isShowPass = false;
                            editDef.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            editImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_hidden"));
                        } else {
                            isShowPass = true;
                            editDef.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            editImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_show"));
                        }
                    }
                }
            }), newPasswordLp);


        RelativeLayout.LayoutParams passwordLp = new RelativeLayout.LayoutParams(dToi(790), dToi(120));
        passwordLp.topMargin = dToi(640);
        passwordLp.leftMargin = dToi(105);

        layout.addView(creatingEdtLayout(context, EditType.Pass, "hunt_input_pass_img", confirmPassword,
            LanguageBase.repeatNewPassword.getMyData(), "", "hunt_input_hidden", new IEdittextListener() {
                @Override
                public void onResult(EditText editDef, String result) {
                    confirmPassword = result;
                }

                @Override
                public void onEndSubmit(EditText editDef, ImageView userImg, ImageView editImg) {
                    // This uses the same logic and the same isShowPass flag as the new-password
                    // row.
                    if (editImg != null) {
                        if (isShowPass) {
                            isShowPass = false;
                            editDef.setTransformationMethod(PasswordTransformationMethod.getInstance());
                            editImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_hidden"));
                        } else {
                            isShowPass = true;
                            editDef.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                            editImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_show"));
                        }
                    }
                }
            }), passwordLp);


        RelativeLayout.LayoutParams loginLp = new RelativeLayout.LayoutParams(dToi(600), dToi(120));
        loginLp.topMargin = dToi(790);
        loginLp.leftMargin = dToi(200);
        Button btnLogin = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        btnLogin.setOnClickListener((v) -> {
            // The checks run in order (email, code, new password, confirm), and the first empty
            // one shows its toast and returns, so each tap produces at most one message.
            if (TextUtils.isEmpty(email)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyEmail.getMyData());
                return;
            }
            if (TextUtils.isEmpty(code)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyCode.getMyData());
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyNewPassword.getMyData());
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyConfirmPassword.getMyData());
                return;
            }

            // The email format is checked again here because the field can change after a code was
            // requested.
            String regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
            boolean matches = Pattern.matches(regex, email);
            if (!matches) {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitEmail.getMyData());
                return;
            }

            // The comparison is exact and case-sensitive, and no length or strength rule is
            // applied here.
            if (!newPassword.equals(confirmPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.passwordsNotMatch.getMyData());
                return;
            }
            // Both passwords are sent. On success a localized message replaces the server text and
            // the popup closes; on failure the server message is shown and the popup stays open
            // with the user's input intact.
            ApiManager.INSTANCE.forgetPass(email, code, newPassword, confirmPassword, new IDataCallback() {
                @Override
                public void onSuccess(String msg) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.modifiedPasswordSuccess.getMyData());
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                }

                @Override
                public void onFailed(String msg) {
                    HuntManager.INSTANCE.huntToast(msg);
                }
            });
        });
        layout.addView(btnLogin, loginLp);
    }
}
