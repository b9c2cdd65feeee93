/*
 * Shows a registration popup with username, password and confirm-password fields and a close
 * button. Each field's listener copies its text into username, password or confirmPassword. The
 * register button checks these in a fixed order, shows a toast for the first failure, and on
 * success passes the username, password, constructor type and listener to LoginManager.huntUser.
 * Both password fields share the isShowPass flag for their show/hide icon.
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

import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.LoginManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class RegisterView extends BaseView {

    /**
     * Shared by both password fields. If the first field is switched to shown (true), the next tap
     * on the second field's icon hides that already hidden field and sets the flag back to false.
     */
    private boolean isShowPass;

    /**
     * These stay null until the matching field's onResult fires, which is why the register checks
     * use TextUtils.isEmpty.
     */
    String username;
    String password;
    String confirmPassword;

    public RegisterView(Context context, IViewOperationListener mListener, int type) {
        super(context, mListener);
        creatingTranslucentBackground(this);
        LayoutParams rootRL = new LayoutParams(
                dToi(900), dToi(950));
        RelativeLayout creatingPopupBackground = creatingPopupBackground(context);
        addView(creatingPopupBackground, rootRL);

        rootRL = new LayoutParams(
                dToi(400), dToi(150));
        rootRL.topMargin = dToi(20);
        rootRL.leftMargin = dToi(250);
        TextView logo = new TextView(context);
        logo.setText(LanguageBase.register.getMyData());
        logo.setTextColor(Color.BLACK);
        logo.setGravity(Gravity.CENTER);
        logo.setTextSize(dToiT(25));
        creatingPopupBackground.addView(logo, rootRL);

        // Close button in the top-right corner at left 790, which is the popup width 900 minus
        // 110; it dismisses with Finish and registers nothing.
        rootRL = new LayoutParams(
                dToi(100), dToi(100));
        rootRL.topMargin = dToi(10);
        rootRL.leftMargin = dToi(790);
        Button closeBtn = new Button(context);
        closeBtn.setPadding(0, 0, 0, 0);
        closeBtn.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_btn_close_on"));
        closeBtn.setGravity(Gravity.CENTER);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        creatingPopupBackground.addView(closeBtn, rootRL);

        // Unscaled top offsets: username 190, rule hint 310, password 390, confirm 540, button 720
        // (height 110, ending at 830 of 950).
        int y = 190;
        rootRL = new LayoutParams(dToi(790), dToi(120));
        rootRL.topMargin = dToi(y);
        rootRL.leftMargin = dToi(55);
        // username is still null here, so the field starts empty. Its onEndSubmit is empty, so
        // this plain field has no extra action.
        creatingPopupBackground.addView(creatingEdtLayout(context, EditType.Normal, "hunt_input_user_img", username, LanguageBase.pleaseAccount.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String text) {
                username = text;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView view, ImageView closeImg) {

            }
        }), rootRL);
        y += 120;
        rootRL = new LayoutParams(dToi(790), dToi(50));
        rootRL.topMargin = dToi(y);
        rootRL.leftMargin = dToi(55);
        TextView nameTv = new TextView(context);
        nameTv.setGravity(Gravity.CENTER_VERTICAL);
        // English uses text size 7 instead of 8 for the username rule hint.
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            nameTv.setTextSize(dToiT(7));
        } else {
            nameTv.setTextSize(dToiT(8));
        }
        nameTv.setTextColor(Color.GRAY);
        nameTv.setText(LanguageBase.userNameRules.getMyData());
        // Added to this root view rather than to the popup background, so its margins are measured
        // from the root's edge, not the popup's.
        addView(nameTv, rootRL);
        y += 80;

        rootRL = new LayoutParams(dToi(790), dToi(120));
        rootRL.topMargin = dToi(y);
        rootRL.leftMargin = dToi(55);
        creatingPopupBackground.addView(creatingEdtLayout(context, EditType.Pass, "hunt_input_pass_img", password, LanguageBase.pleasePassword.getMyData(), "", "hunt_input_hidden", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String text) {
                password = text;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView view, ImageView closeImg) {
                // A null closeImg means the icon is missing, and the tap does nothing.
                if (closeImg != null) {
                    if (isShowPass) {
                        isShowPass = false;
                        // PasswordTransformationMethod masks the text;
                        // HideReturnsTransformationMethod in the other branch shows it plainly.
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        closeImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_hidden"));
                    } else {
                        isShowPass = true;
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        closeImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_show"));
                    }
                }
            }
        }), rootRL);

        y += 150;
        rootRL = new LayoutParams(dToi(790), dToi(120));
        rootRL.topMargin = dToi(y);
        rootRL.leftMargin = dToi(55);
        creatingPopupBackground.addView(creatingEdtLayout(context, EditType.Pass, "hunt_input_pass_img", confirmPassword, LanguageBase.repeatPassword.getMyData(), "", "hunt_input_hidden", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String text) {
                confirmPassword = text;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView view, ImageView closeImg) {
                if (closeImg != null) {
                    if (isShowPass) {
                        isShowPass = false;
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        closeImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_hidden"));
                    } else {
                        isShowPass = true;
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        closeImg.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_show"));
                    }
                }
            }
        }), rootRL);

        y += 180;
        rootRL = new LayoutParams(dToi(600), dToi(110));
        rootRL.topMargin = dToi(y);
        rootRL.leftMargin = dToi(150);
        // This creatingButton overload takes a gravity instead of the text-size arguments used
        // elsewhere.
        Button registerBtn = creatingButton(context, "#D85F10", LanguageBase.register.getMyData(), Gravity.BOTTOM);
        registerBtn.setOnClickListener(view -> {
            if (TextUtils.isEmpty(username)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyAccount.getMyData());
                return;
            }
            // The username must be 6 to 20 characters long and must not start with '_'. For
            // example, "abc" gives limitAccount, and "_abcde" (6 characters) gives emptyAccount2.
            if (username.length() > 5 && username.length() < 21) {
                char c = username.charAt(0);
                if (Character.valueOf(c).equals('_')) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyAccount2.getMyData());
                    return;
                }
            } else {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitAccount.getMyData());
                return;
            }

            // Empty checks for password and then confirmation come before the length check, so an
            // empty confirmation is reported even when the password is too short.
            if (TextUtils.isEmpty(password)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPassword.getMyData());
                return;
            }
            if (TextUtils.isEmpty(confirmPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyConfirmPassword.getMyData());
                return;
            }
            // The password length must also be 6 to 20. The confirmation gets no length check of
            // its own, because the equality check below forces it to match.
            if (password.length() > 5 && password.length() < 21) {
            } else {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitPassword.getMyData());
                return;
            }
            if (!password.equals(confirmPassword)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.passwordsNotMatch.getMyData());
                return;
            }
            // type comes unchanged from the constructor, and mListener lets LoginManager act on
            // this view after the request.
            LoginManager.INSTANCE.huntUser(username, password, type, mListener);
        });
        creatingPopupBackground.addView(registerBtn, rootRL);
    }
}
