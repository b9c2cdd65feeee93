/*
 * Full-screen form that binds an email address to the current account in two server steps: request
 * a code sent to the address, then confirm the address with that code. The two text fields write
 * into the email and code fields through their IEdittextListener callbacks, and both buttons read
 * those fields instead of the EditTexts. The get-code button starts countUtils only after the
 * server accepts the request, and the timer's listener disables and relabels that button until the
 * countdown finishes. A successful bind refreshes the user menu, closes the view with
 * ViewCode.Finish and shows the server message.
 */
package com.talsavan.sdk.view.user;

import android.annotation.SuppressLint;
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
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.TimeCountUtils;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.regex.Pattern;

@SuppressLint({"ViewConstructor","SetTextI18n", "ClickableViewAccessibility"})
public class BindEmailView extends BaseView {
    // One timer per view; it is configured in the constructor with countDown and only started from
    // the send-email success callback.
    private final TimeCountUtils countUtils=new TimeCountUtils();
    // email and code start null and are passed in as the fields' initial values; TextUtils.isEmpty
    // treats null as empty, so an untouched field fails the empty checks.
    String email;
    String code;
    public BindEmailView(Context context, IViewOperationListener mListener) {
        super(context, mListener);

        creatingGrayWhiteBackground(BindEmailView.this);
        creatingTopLabel(context, LanguageBase.bindMail.getMyData(), null);

        //创建一个布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dToi(1100), -1);
        //设置居中
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //将要显示的布局添加到父布局中
        RelativeLayout lLayout = new RelativeLayout(context);
        addView(lLayout, params);

        RelativeLayout.LayoutParams codeParams=new RelativeLayout.LayoutParams(dToi(900), dToi(140));
        codeParams.topMargin = dToi(200);
        codeParams.leftMargin = dToi(80);
        TextView textView=new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(dToiT(10));
        textView.setTextColor(Color.GRAY);
        textView.setText(LanguageBase.pleaseCertification.getMyData());
        lLayout.addView(textView,codeParams);

        //创建一个布局参数
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        params2.topMargin = dToi(360);
        params2.leftMargin = dToi(80);
        lLayout.addView(creatingEdtLayout(context, EditType.Email,"hunt_email_img",email,
                LanguageBase.pleasEmail.getMyData(),"","",new IEdittextListener() {
                    @Override
                    public void onEndSubmit(EditText editText, ImageView hidePasswordImg, ImageView showPasswordImg) {}
                    @Override
                    public void onResult(EditText editText, String s) {
                        email=s;
                    }
                }), params2);
        //创建一个布局参数
        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(dToi(300), dToi(100));
        params4.topMargin = dToi(370);
        params4.leftMargin = dToi(710);
        //创建一个按钮
        final Button getCodeBtn = creatingButton(context, "#D85F10", LanguageBase.getCode.getMyData(), 14, 20);
        // A one-element array, because the callbacks may only capture effectively final locals,
        // yet the dot suffix has to change on each tick.
        final String[] wait = new String[]{".  "};
        getCodeBtn.setTextColor(Color.WHITE);
        //设置点击事件
        getCodeBtn.setOnClickListener(v -> {
            if (TextUtils.isEmpty(email)){
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyEmail.getMyData());
                return;
            }
            String check = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";//邮箱正则判断
            if (!Pattern.matches(check,email)){
                HuntManager.INSTANCE.huntToast(LanguageBase.limitEmail.getMyData());
                return;
            }
            // The countdown starts only on success, so a failed request leaves the button enabled
            // for another try and shows the error text as a toast.
            ApiManager.INSTANCE.sendEmail(email, "bind_mail", new IDataCallback() {
                @Override
                public void onSuccess(String msg) {
                    countUtils.start();
                    HuntManager.INSTANCE.huntToast(msg);
                }

                @Override
                public void onFailed(String errCode) {
                    HuntManager.INSTANCE.huntToast(errCode);
                }
            });
        });
        // The timer is set up here but not running yet; each tick disables and greys the button,
        // and onFinish restores the label, colour and enabled state.
        countUtils.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                getCodeBtn.setEnabled(false);
                // Cycles the suffix ".  " to ".. " to "..." and back to ".  "; all three are three
                // characters long, so the label keeps a steady width from tick to tick.
                if (".  ".equals(wait[0])) {
                    wait[0] = ".. ";
                } else if (".. ".equals(wait[0])) {
                    wait[0] = "...";
                } else {
                    wait[0] = ".  ";
                }
                // Shows the remaining value exactly as the timer passes it, followed by the
                // current dot suffix.
                getCodeBtn.setText(millisUntilFinished + " " + wait[0]);
                getCodeBtn.setTextColor(Color.WHITE);
                getCodeBtn.setBackgroundColor(Color.GRAY);
            }
            @Override
            public void onFinish() {
                getCodeBtn.setText(LanguageBase.getCode.getMyData());
                getCodeBtn.setEnabled(true);
                getCodeBtn.setBackgroundColor(Color.parseColor("#D85F10"));
            }
        });
        lLayout.addView(getCodeBtn, params4);

        //创建一个布局参数
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        params3.topMargin = dToi(500);
        params3.leftMargin = dToi(80);
        lLayout.addView(creatingEdtLayout(context, EditType.Normal,"hunt_code_img",code,
                LanguageBase.pleasCode.getMyData(),"","",new IEdittextListener() {
                    @Override
                    public void onEndSubmit(EditText editText, ImageView hidePasswordImg, ImageView showPasswordImg) {}
                    @Override
                    public void onResult(EditText editText, String s) {
                        code=s;
                    }
                }), params3);

        //创建一个布局参数
        RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(dToi(400), dToi(120));
        params5.topMargin = dToi(660);
        params5.leftMargin = dToi(350);
        //创建一个按钮
        Button registerBtn = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        //设置点击事件
        registerBtn.setOnClickListener(v -> {
            // Checks run in the order email empty, code empty, then email format, so each tap
            // shows one toast naming the first problem found.
            if (TextUtils.isEmpty(email)){
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyEmail.getMyData());
                return;
            }
            if (TextUtils.isEmpty(code)){
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyCode.getMyData());
                return;
            }
            // Same pattern as the get-code check, so an address that could receive a code also
            // passes here.
            String check = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";//邮箱正则判断
            if (!Pattern.matches(check,email)){
                HuntManager.INSTANCE.huntToast(LanguageBase.limitEmail.getMyData());
                return;
            }
            ApiManager.INSTANCE.bindEmail(email, code, new IDataCallback() {
                @Override
                public void onSuccess(String msg) {
                    // Refreshes the user menu after a successful bind, before the view closes and
                    // the server message is shown.
                    ApiManager.INSTANCE.getUserMenu(2);
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                    HuntManager.INSTANCE.huntToast(msg);
                }

                @Override
                public void onFailed(String errCode) {
                    // Failures keep the form open with its entries, so the user can correct them
                    // and retry.
                    HuntManager.INSTANCE.huntToast(errCode);
                }
            });
        });
        lLayout.addView(registerBtn, params5);
    }
}
