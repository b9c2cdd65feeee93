/*
 * Builds a form that binds a phone number: an area-code picker, a phone input, a button that
 * requests an SMS code, a code input and a confirm button. Inputs copy their text into fields
 * through callbacks, and both buttons read those fields. A successful SMS request starts
 * countUtils, whose listener is registered once in the constructor; it disables the code button
 * and shows a ticking label until it finishes and restores the button. Confirming sends the area
 * code, phone and code to ApiManager.bindPhone. On success it requests the user menu, dismisses
 * the view with ViewCode.Finish and shows the returned message.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.graphics.Color;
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
import com.talsavan.sdk.utils.TimeCountUtils;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class BindPhoneView extends BaseView {

    String phone;
    String code;
    /**
     * There is one countdown per view. It is configured by countDown below and started only from
     * the SMS success callback.
     */
    private final TimeCountUtils countUtils = new TimeCountUtils();

    /**
     * Shown as "+886" until the picker returns another code, and sent as a decimal string in both
     * API calls.
     */
    int areaCode = 886;

    public BindPhoneView(Context context, IViewOperationListener mListener) {
        super(context, mListener);
        creatingGrayWhiteBackground(this);
        creatingTopLabel(context, LanguageBase.bindPhone.getMyData(), null);
        LayoutParams mainParams = new LayoutParams(dToi(1100), LayoutParams.MATCH_PARENT);
        mainParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout relativeLayout_inside = new RelativeLayout(context);
        this.addView(relativeLayout_inside, mainParams);


        // The phone input starts at left 320, exactly where the 240-wide area-code box (80 to 320)
        // ends, so the two share one row at top 240.
        LayoutParams edt_phone_param = new LayoutParams(dToi(700), dToi(120));
        edt_phone_param.topMargin = dToi(240);
        edt_phone_param.leftMargin = dToi(320);
        RelativeLayout edt_phone = creatingEdtLayout(context,
                EditType.Phone,
                "",
                phone,
                LanguageBase.phone.getMyData(),
                "",
                "",
                new IEdittextListener() {
                    @Override
                    public void onResult(EditText v, String editContent) {
                        phone = editContent;
                    }

                    @Override
                    public void onEndSubmit(EditText v, ImageView imageview_delete, ImageView imageview_eye) {

                    }
                });
        relativeLayout_inside.addView(edt_phone, edt_phone_param);


        LayoutParams sex_param = new LayoutParams(dToi(240), dToi(120));
        sex_param.topMargin = dToi(240);
        sex_param.leftMargin = dToi(80);
        // The area-code box is a tap target, not an input. Tapping opens the AreaCode dialog
        // through HuntManager, and the dialog's callback updates both areaCode and the shown text.
        RelativeLayout edt_sex = creatingTextLayout(context,
                EditType.Normal,
                "hunt_phone2_img",
                ("+" + areaCode),
                LanguageBase.sex.getMyData(),
                "",
                "",
                (textView, imageview_next, imageview_eye) -> HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.AreaCode, new IDataCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // Integer.decode parses the returned string; for example, "852" gives 852.
                        // Text that is not a number throws NumberFormatException before the label
                        // changes, so areaCode keeps its previous value.
                        areaCode = Integer.decode(data);
                        textView.setText(String.format("+%s", data));
                    }

                    @Override
                    public void onFailed(String error) {

                    }
                }))
        );
        relativeLayout_inside.addView(edt_sex, sex_param);


        LayoutParams getCode_param = new LayoutParams(dToi(400), dToi(120));
        getCode_param.topMargin = dToi(370);
        getCode_param.leftMargin = dToi(350);
        Button getCodeBtn = creatingButton(context, "#D85F10", LanguageBase.getCode.getMyData(), 14, 20);

        // Trailing dots cycled on each countdown tick
        String[] wait = new String[]{".  "};
        getCodeBtn.setTextColor(Color.WHITE);
        getCodeBtn.setOnClickListener(v -> {
            // Only the phone is checked here, so the code request goes out for any non-empty text.
            if (TextUtils.isEmpty(phone)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPhone.getMyData());
                return;
            }

            // Sends the purpose string "auth_phone" with the area code as a string. The countdown
            // starts only on success, so a failed request leaves the button usable.
            ApiManager.INSTANCE.smsPhone("" + areaCode, phone, "auth_phone", new IDataCallback() {
                @Override
                public void onSuccess(String data) {
                    countUtils.start();
                    HuntManager.INSTANCE.huntToast(data);
                }

                @Override
                public void onFailed(String error) {
                    HuntManager.INSTANCE.huntToast(error);
                }
            });

        });
        relativeLayout_inside.addView(getCodeBtn, getCode_param);

        // Registered after the click handler is set, but before any click can run, because clicks
        // only arrive after construction. The start() call in the SMS callback relies on this
        // setup.
        countUtils.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {
            @Override
            public void onFinish() {
                // Restores the label, the enabled state and the orange background that the ticks
                // replaced.
                getCodeBtn.setText(LanguageBase.getCode.getMyData());
                getCodeBtn.setEnabled(true);
                getCodeBtn.setBackgroundColor(Color.parseColor("#D85F10"));
            }

            @Override
            public void onTick(long time) {
                // Disabled on every tick, so a repeat SMS request is blocked until onFinish
                // re-enables the button.
                getCodeBtn.setEnabled(false);

                // wait is a one-element array because the anonymous listener may only capture
                // effectively final locals, so its single slot is rewritten instead. Each tick
                // moves it from ".  " to ".. " to "..." and back; with time 59 and the slot at "..
                // ", the label reads "59 .. ".
                if (".  ".equals(wait[0])) {
                    wait[0] = ".. ";
                } else if (".. ".equals(wait[0])) {
                    wait[0] = "...";
                } else {
                    wait[0] = ".  ";
                }
                getCodeBtn.setText(time + " " + wait[0]);
                getCodeBtn.setTextColor(Color.WHITE);
                getCodeBtn.setBackgroundColor(Color.GRAY);
            }
        });

        LayoutParams edt_code_param = new LayoutParams(dToi(940), dToi(120));
        edt_code_param.topMargin = dToi(500);
        edt_code_param.leftMargin = dToi(80);
        RelativeLayout edt_code = creatingEdtLayout(context,
                EditType.Normal,
                "hunt_code_img",
                code,
                LanguageBase.pleasCode.getMyData(),
                "",
                "",
                new IEdittextListener() {
                    @Override
                    public void onResult(EditText v, String editContent) {
                        code = editContent;
                    }

                    @Override
                    public void onEndSubmit(EditText v, ImageView imageview_delete, ImageView imageview_eye) {

                    }
                });
        relativeLayout_inside.addView(edt_code, edt_code_param);

        LayoutParams confirm_param = new LayoutParams(dToi(400), dToi(120));
        confirm_param.topMargin = dToi(660);
        confirm_param.leftMargin = dToi(350);
        Button button_confirm = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        button_confirm.setOnClickListener(v -> {
            // Phone and code must both be non-empty; neither gets a length or format check.
            if (TextUtils.isEmpty(phone)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPhone.getMyData());
                return;
            }
            if (TextUtils.isEmpty(code)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyCode.getMyData());
                return;
            }
            ApiManager.INSTANCE.bindPhone("" + areaCode, phone, code, new IDataCallback() {
                @Override
                public void onSuccess(String data) {
                    // The user menu is requested with argument 2 before the view is dismissed with
                    // ViewCode.Finish, and the returned message is shown last.
                    ApiManager.INSTANCE.getUserMenu(2);
                    mListener.dismiss(new ViewOperation(ViewCode.Finish));
                    HuntManager.INSTANCE.huntToast(data);
                }

                @Override
                public void onFailed(String error) {
                    // On failure the view stays open and the fields keep their values, so the user
                    // can correct them and retry.
                    HuntManager.INSTANCE.huntToast(error);
                }
            });
        });
        relativeLayout_inside.addView(button_confirm, confirm_param);
    }
}
