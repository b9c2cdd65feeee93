/*
 * Builds the sign-in popup: a translucent backdrop, a 1000×1300 panel holding account and password
 * fields, an agreement checkbox with a terms link, login and register buttons, and three sign-in
 * buttons below a divider. The two text fields push typed text into the username and password
 * fields through their listener callbacks, and the button handlers later read those values. Every
 * action button first checks the shared agreement flag. The login button then validates the input,
 * closes this view through the listener with a Finish operation and hands the credentials to
 * LoginManager.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavan.sdk.api.ApiManager;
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

public class LoginView extends BaseView {
    /**
     * Agreement checkbox state, shared by the checkbox click handler and by all five action
     * buttons, each of which stops with a toast while it is false; it starts true, so the box
     * first shows as ticked.
     */
    boolean choose = true;
    String username, password;
    /**
     * Password visibility state; it starts false, so the field begins masked and the first tap on
     * the left icon reveals the text.
     */
    private boolean isShowPass;

    public LoginView(final Context context, final IViewOperationListener listener) {
        super(context, listener);

        // Prefills both fields from the stored account only when it is not the "0" marker;
        // otherwise username and password stay null until the user types.
        if (!"0".equals(HuntManager.INSTANCE.getMyHuntVar().getHuntAccounts())) {
            username = HuntManager.INSTANCE.getMyHuntVar().getHuntAccounts();
            password = HuntManager.INSTANCE.getMyHuntVar().getHuntPassword();
        }

        creatingTranslucentBackground(this);

        // Panel size in dToi units; every child below is placed with top and left margins inside
        // this 1000×1300 area.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dToi(1000), dToi(1300));
        RelativeLayout layout = creatingPopupBackground(context);
        addView(layout, params);

        //游戏logo
        params = new RelativeLayout.LayoutParams(dToi(550), dToi(300));
        params.topMargin = dToi(10);
        params.leftMargin = dToi(230);
        LinearLayout gameLogo = new LinearLayout(context);
        gameLogo.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_game_logo"));
        layout.addView(gameLogo, params);

        //账号
        params = new RelativeLayout.LayoutParams(dToi(790), dToi(120));
        params.topMargin = dToi(320);
        params.leftMargin = dToi(100);
        // The username field only needs onResult to keep the username field in sync with the text,
        // so its icon callback does nothing.
        layout.addView(creatingEdtLayout(context, EditType.Normal, "hunt_input_user_img", username, LanguageBase.pleaseAccount.getMyData(),
                "", "", new IEdittextListener() {
                    @Override
                    public void onResult(EditText editText, String text) {
                        username = text;
                    }

                    @Override
                    public void onEndSubmit(EditText editText, ImageView left, ImageView right) {

                    }
                }), params);

        //密码
        params = new RelativeLayout.LayoutParams(dToi(790), dToi(120));
        params.topMargin = dToi(460);
        params.leftMargin = dToi(100);
        // The password field gets two icon names, so it can report taps on its left (visibility)
        // icon and its right (forgot password) icon through onEndSubmit.
        layout.addView(creatingEdtLayout(context, EditType.Pass, "hunt_input_pass_img", password, LanguageBase.pleasePassword.getMyData(),
                "hunt_input_hidden", "hunt_modify_pass_img", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                password = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView left, ImageView right) {
                // A non-null left image means the visibility icon was tapped. Otherwise a non-null
                // right image means the forgot-password icon was tapped. The left branch is
                // checked first, so the right one runs only when left is null.
                if (null != left) {
                    // Toggle: PasswordTransformationMethod masks the characters, while
                    // HideReturnsTransformationMethod shows them as typed, and the icon swaps to
                    // match the new state.
                    if (isShowPass) {
                        isShowPass = false;
                        editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        left.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_hidden"));
                    } else {
                        isShowPass = true;
                        editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        left.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_input_show"));
                    }
                } else if (null != right) {
                    HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.ForgetPassword));
                }
            }
        }), params);

        //同意协议
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            // The checkbox row sits at top 600 in both branches. English moves the 50×50 box from
            // left 110 to left 80 so the wider English texts fit.
            params = new RelativeLayout.LayoutParams(dToi(50), dToi(50));
            params.topMargin = dToi(600);
            params.leftMargin = dToi(80);
        } else {
            params = new RelativeLayout.LayoutParams(dToi(50), dToi(50));
            params.topMargin = dToi(600);
            params.leftMargin = dToi(110);
        }
        ImageView chooseBtn = new ImageView(context);
        if (choose) {
            chooseBtn.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_choose_on"));
        } else {
            chooseBtn.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_choose_off"));
        }
        // Flips the shared flag and redraws the box. The button handlers read choose when they are
        // clicked, so a change here applies immediately.
        chooseBtn.setOnClickListener(view -> {
            choose = !choose;
            if (choose) {
                chooseBtn.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_choose_on"));
            } else {
                chooseBtn.setImageResource(ResourceHelper.getRes(context, "drawable", "hunt_choose_off"));
            }
        });
        layout.addView(chooseBtn, params);
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            // In English the agree text is 300 wide from left 130, ending at 430. In other
            // languages it is 100 wide from left 180, ending at 280.
            params = new RelativeLayout.LayoutParams(dToi(300), dToi(50));
            params.topMargin = dToi(600);
            params.leftMargin = dToi(130);
        } else {
            params = new RelativeLayout.LayoutParams(dToi(100), dToi(50));
            params.topMargin = dToi(600);
            params.leftMargin = dToi(180);
        }
        TextView agree = new TextView(context);
        agree.setGravity(Gravity.CENTER_VERTICAL);
        agree.setText(LanguageBase.agree.getMyData());
        agree.setTextColor(Color.BLACK);
        agree.setTextSize(dToiT(10));
        layout.addView(agree, params);
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) {
            // The terms link starts just after the agree text: at 235 in English (600 wide) and at
            // 270 otherwise (400 wide).
            params = new RelativeLayout.LayoutParams(dToi(600), dToi(50));
            params.topMargin = dToi(600);
            params.leftMargin = dToi(235);
        } else {
            params = new RelativeLayout.LayoutParams(dToi(400), dToi(50));
            params.topMargin = dToi(600);
            params.leftMargin = dToi(270);
        }
        TextView termsTv = new TextView(context);
        termsTv.setGravity(Gravity.CENTER_VERTICAL);
        termsTv.setText(LanguageBase.terms.getMyData());
        termsTv.setTextSize(dToiT(10));
        termsTv.setTextColor(Color.parseColor("#D85F10"));
        // Opens the Protocol dialog with the privacy policy value from the shared settings, which
        // ProtocolView loads as a URL.
        termsTv.setOnClickListener(view -> HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Protocol, HuntManager.INSTANCE.getMyHuntVar().getPrivacyPolicy())));
        layout.addView(termsTv, params);

        //登陆
        params = new RelativeLayout.LayoutParams(dToi(600), dToi(110));
        params.topMargin = dToi(670);
        params.leftMargin = dToi(190);
        Button login = creatingButton(context, "#F7C528", LanguageBase.login.getMyData(), 0x50);
        // Checks run in this order and stop at the first failure with its own toast: agreement,
        // empty account, account length, empty password, password length.
        login.setOnClickListener(view -> {
            if (!choose) {
                HuntManager.INSTANCE.huntToast(LanguageBase.agreeTerms.getMyData());
                return;
            }
            if (TextUtils.isEmpty(username)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyAccount.getMyData());
                return;
            }
            // Accepts lengths 6 through 20. For example, "abc12" (5) is rejected, as is a
            // 21-character name, while "abc123" (6) passes.
            if (username.length() <= 5 || username.length() >= 21) {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitAccount.getMyData());
                return;
            }
            if (TextUtils.isEmpty(password)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPassword.getMyData());
                return;
            }
            if (password.length() <= 5 || password.length() >= 21) {
                HuntManager.INSTANCE.huntToast(LanguageBase.limitPassword.getMyData());
                return;
            }
            // Closes this view with Finish, then starts the credential sign-in and passes the same
            // listener to LoginManager.
            listener.dismiss(new ViewOperation(ViewCode.Finish));
            LoginManager.INSTANCE.huntUser(username, password, 0, listener);
        });
        layout.addView(login, params);

        //注册
        params = new RelativeLayout.LayoutParams(dToi(600), dToi(110));
        params.topMargin = dToi(800);
        params.leftMargin = dToi(190);
        Button register = creatingButton(context, "#D85F10", LanguageBase.register.getMyData(), 0x50);
        register.setOnClickListener(view -> {
            if (!choose) {
                HuntManager.INSTANCE.huntToast(LanguageBase.agreeTerms.getMyData());
                return;
            }
            // Stores the listener in LoginManager before opening the Register dialog (with
            // argument 1), so LoginManager already holds it when that dialog runs.
            LoginManager.INSTANCE.setListener(listener);
            HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Register, 1));
        });
        layout.addView(register, params);

        //线
        params = new RelativeLayout.LayoutParams(dToi(800), dToi(3));
        // A 3-unit black divider at top 970, between the register button (800 to 910) and the row
        // of three sign-in buttons that starts at 980.
        params.topMargin = dToi(970);
        params.leftMargin = dToi(95);
        LinearLayout line = new LinearLayout(context);
        line.setPadding(0, 0, 0, 0);
        line.setBackgroundColor(Color.BLACK);
        layout.addView(line, params);

        //游客登录
        params = new RelativeLayout.LayoutParams(dToi(200), dToi(200));
        params.topMargin = dToi(980);
        params.leftMargin = dToi(120);
        Button touristLogin = new Button(context);
        touristLogin.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_btn_tourist"));
        // Guest sign-in follows the same agreement check, then closes the view before calling
        // ApiManager.guestLogin.
        touristLogin.setOnClickListener(view -> {
            if (!choose) {
                HuntManager.INSTANCE.huntToast(LanguageBase.agreeTerms.getMyData());
                return;
            }
            listener.dismiss(new ViewOperation(ViewCode.Finish));
            ApiManager.INSTANCE.guestLogin();
        });
        layout.addView(touristLogin, params);
        params = new RelativeLayout.LayoutParams(dToi(200), dToi(50));
        params.topMargin = dToi(1170);
        params.leftMargin = dToi(120);
        TextView touristLoginText = new TextView(context);
        touristLoginText.setGravity(Gravity.CENTER);
        touristLoginText.setText(LanguageBase.tourist.getMyData());
        touristLoginText.setTextColor(Color.BLACK);
        touristLoginText.setTextSize(dToiT(10));
        layout.addView(touristLoginText, params);

        //facebook登录
        params = new RelativeLayout.LayoutParams(dToi(200), dToi(200));
        params.topMargin = dToi(980);
        params.leftMargin = dToi(400);
        Button facebookLogin = new Button(context);
        facebookLogin.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_btn_facebook"));
        // Same flow as the guest button, but it starts sign-in through LoginManager.startLogin
        // with code 5.
        facebookLogin.setOnClickListener(view -> {
            if (!choose) {
                HuntManager.INSTANCE.huntToast(LanguageBase.agreeTerms.getMyData());
                return;
            }
            listener.dismiss(new ViewOperation(ViewCode.Finish));
            LoginManager.INSTANCE.startLogin(5);
        });
        layout.addView(facebookLogin, params);
        // Labels sit at top 1170 under each 200×200 button and share its left margin, so each
        // label lines up with its button.
        params = new RelativeLayout.LayoutParams(dToi(200), dToi(50));
        params.topMargin = dToi(1170);
        params.leftMargin = dToi(400);
        TextView facebookLoginText = new TextView(context);
        facebookLoginText.setGravity(Gravity.CENTER);
        facebookLoginText.setText(LanguageBase.facebook.getMyData());
        facebookLoginText.setTextColor(Color.BLACK);
        facebookLoginText.setTextSize(dToiT(10));
        layout.addView(facebookLoginText, params);

        //第三方登录 华为google
        params = new RelativeLayout.LayoutParams(dToi(200), dToi(200));
        params.topMargin = dToi(980);
        params.leftMargin = dToi(680);
        Button googleLogin = new Button(context);
        // For channel id 103 this button uses a different drawable, and the label text below
        // switches the same way. The click handler does not depend on the channel.
        if (HuntManager.INSTANCE.getMyHuntVar().getChannelId() == 103) {
            googleLogin.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_btn_huawei"));
        } else {
            googleLogin.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_btn_google"));
        }
        googleLogin.setOnClickListener(view -> {
            if (!choose) {
                HuntManager.INSTANCE.huntToast(LanguageBase.agreeTerms.getMyData());
                return;
            }
            listener.dismiss(new ViewOperation(ViewCode.Finish));
            // Uses code 4 whichever drawable is shown, so both channel variants share this sign-in
            // call.
            LoginManager.INSTANCE.startLogin(4);
        });
        layout.addView(googleLogin, params);
        params = new RelativeLayout.LayoutParams(dToi(200), dToi(50));
        params.topMargin = dToi(1170);
        params.leftMargin = dToi(680);
        TextView googleLoginText = new TextView(context);
        googleLoginText.setGravity(Gravity.CENTER);
        if (HuntManager.INSTANCE.getMyHuntVar().getChannelId() == 103) {
            googleLoginText.setText(LanguageBase.huawei.getMyData());
        } else {
            googleLoginText.setText(LanguageBase.google.getMyData());
        }
        googleLoginText.setTextColor(Color.BLACK);
        googleLoginText.setTextSize(dToiT(10));
        layout.addView(googleLoginText, params);
    }
}
