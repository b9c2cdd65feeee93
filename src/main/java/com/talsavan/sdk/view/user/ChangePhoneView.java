/*
 * Builds a two-step screen for replacing the account's bound phone number. First the stored number
 * is shown and an SMS code is sent to it with purpose "unbind_phone". The confirm button checks
 * that code, and the returned value becomes the signature. The view then hides the old-number
 * widgets and shows the area picker, the new-number field and a second code field, whose SMS uses
 * purpose "change_phone". The same confirm button, now with isBind set, submits the new number,
 * its code and the signature, then requests the user menu again and closes.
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
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.impl.ITextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.TimeCountUtils;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class ChangePhoneView extends BaseView {
    /**
     * Text typed in the first code field, checked against the old number in step one.
     */
    String code;
    /**
     * Code typed for the new number; it is sent with changePhone in step two.
     */
    String newCode;
    /**
     * New number as typed; null until the user types, which the TextUtils.isEmpty checks treat
     * like an empty string.
     */
    String phone;
    /**
     * Step flag: false while the old number is being verified, and set true once checkPhone
     * succeeds. Every visibility toggle and the confirm branch read it.
     */
    boolean isBind = false;
    /**
     * Cooldown for the old-number code button. countUtils2 does the same for the new-number
     * button, so each button has its own countdown.
     */
    private final TimeCountUtils countUtils = new TimeCountUtils();
    private final TimeCountUtils countUtils2 = new TimeCountUtils();
    TextView phoneView;
    /**
     * Value returned by checkPhone on success, passed to changePhone in step two.
     */
    String signature;
    RelativeLayout phoneEdtLayout;
    /**
     * Dial prefix for the new number; starts at 886 and is replaced by the area picker.
     */
    int areaCode = 886;
    RelativeLayout areaEdtLayout;
    /**
     * oldAreaCode and oldPhone come from the stored bound phone and feed the label, the unbind SMS
     * and checkPhone.
     */
    String oldAreaCode;
    String oldPhone;
    /**
     * getCodeBtn and codeEdtLayout belong to step one, and the ...2 pair to step two. Each pair
     * uses the same margins as the other, and only one pair is visible at a time.
     */
    Button getCodeBtn;
    RelativeLayout codeEdtLayout;
    Button getCodeBtn2;
    RelativeLayout codeEdtLayout2;

    public ChangePhoneView(Context context, IViewOperationListener mListener) {
        super(context, mListener);

        creatingGrayWhiteBackground(this);

        creatingTopLabel(context, LanguageBase.replacePhone.getMyData(), null);

        // Centered content column, 1100 units wide. Every later widget except phoneView is added
        // to it.
        LayoutParams params = new LayoutParams(dToi(1100), LayoutParams.MATCH_PARENT);
        params.addRule(CENTER_HORIZONTAL);
        RelativeLayout layout = new RelativeLayout(context);
        addView(layout, params);

        // The stored value must be the area code, then a space, then the number. For example, "886
        // 12345" gives "886" and "12345". Without a space, strings[1] throws
        // ArrayIndexOutOfBoundsException.
        String[] strings = HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getAuthd_phone().split(" ");
        oldAreaCode = strings[0];
        oldPhone = strings[1];

        params = getParams(940, 140, 200, 80);
        // Added to this view rather than to the centered column, so its margins are measured from
        // this view's edge.
        phoneView = getTextView(context, String.format("%s +%s %s", LanguageBase.boundPhone.getMyData(), oldAreaCode, oldPhone));
        addView(phoneView, params);
        // isBind is still false in the constructor, so these checks show the step-one widgets and
        // hide step two. The swap happens later, in checkPhone's success callback.
        if (isBind) {
            phoneView.setVisibility(GONE);
        } else {
            phoneView.setVisibility(VISIBLE);
        }

        params = new LayoutParams(dToi(700), dToi(120));
        params.topMargin = dToi(240);
        params.leftMargin = dToi(320);
        // The field starts from phone, which is still null here. onResult then stores whatever
        // text the field reports.
        phoneEdtLayout = creatingEdtLayout(context, EditType.Phone, "", phone, LanguageBase.phone.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String result) {
                phone = result;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView area, ImageView remove) {

            }
        });
        layout.addView(phoneEdtLayout, params);
        if (!isBind) {
            phoneEdtLayout.setVisibility(GONE);
        } else {
            phoneEdtLayout.setVisibility(VISIBLE);
        }

        params = new LayoutParams(dToi(240), dToi(120));
        params.topMargin = dToi(240);
        params.leftMargin = dToi(80);
        // Tapping opens the AreaCode dialog, and the chosen code replaces both areaCode and the
        // shown "+code" text.
        areaEdtLayout = creatingTextLayout(context, EditType.Normal, "hunt_phone2_img", "+" + areaCode, LanguageBase.sex.getMyData(), "", "", new ITextListener() {

            @Override
            public void onEndSubmit(TextView editText, ImageView area, ImageView remove) {
                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.AreaCode, new IDataCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Integer.decode turns "852" into 852. A non-numeric value throws
                        // NumberFormatException, and a leading zero would be read as octal.
                        areaCode = Integer.decode(s);
                        editText.setText(String.format("+%s", s));
                    }

                    @Override
                    public void onFailed(String s) {

                    }
                }));

            }
        });
        layout.addView(areaEdtLayout, params);
        if (!isBind) {
            areaEdtLayout.setVisibility(GONE);
        } else {
            areaEdtLayout.setVisibility(VISIBLE);

        }

        params = new LayoutParams(dToi(400), dToi(120));
        params.topMargin = dToi(370);
        params.leftMargin = dToi(350);
        getCodeBtn = creatingButton(context, "#D85F10", LanguageBase.getCode.getMyData(), 14, 20);
        // One-element array so the anonymous tick listener can change the dot suffix, because
        // captured locals must be effectively final.
        final String[] wait = {".  "};
        getCodeBtn.setTextColor(Color.WHITE);
        // The countdown starts only after the server accepts the send, so a failed send leaves the
        // button usable.
        getCodeBtn.setOnClickListener(view -> ApiManager.INSTANCE.smsPhone(oldAreaCode, oldPhone, "unbind_phone", new IDataCallback() {
            @Override
            public void onSuccess(String s) {
                countUtils.start();
                HuntManager.INSTANCE.huntToast(s);
            }

            @Override
            public void onFailed(String s) {
                HuntManager.INSTANCE.huntToast(s);
            }
        }));
        layout.addView(getCodeBtn, params);
        if (isBind) {
            getCodeBtn.setVisibility(GONE);
        } else {
            getCodeBtn.setVisibility(VISIBLE);
        }

        // Sets up a countdown of 60 once, with this listener. start() is called only from the SMS
        // success callback.
        countUtils.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {

            @Override
            public void onTick(long l) {
                // Disabled on each tick, so taps during the cooldown cannot request another SMS.
                getCodeBtn.setEnabled(false);

                // Cycles the suffix ".  " to ".. " to "..." and back, each padded to three
                // characters so the label keeps its width. For example, tick 42 after ".  " shows
                // "42 .. ".
                if (".  ".equals(wait[0])) {
                    wait[0] = ".. ";
                } else if (".. ".equals(wait[0])) {
                    wait[0] = "...";
                } else {
                    wait[0] = ".  ";
                }

                getCodeBtn.setText(l + " " + wait[0]);
                getCodeBtn.setTextColor(Color.WHITE);
                //设置点击取消验证码的背景颜色
                getCodeBtn.setBackgroundColor(Color.GRAY);
            }

            @Override
            public void onFinish() {

                // Restores the label, enabled state and orange color the button had when created.
                getCodeBtn.setText(LanguageBase.getCode.getMyData());
                getCodeBtn.setEnabled(true);

                getCodeBtn.setBackgroundColor(Color.parseColor("#D85F10"));
            }
        });

        params = new LayoutParams(dToi(940), dToi(120));
        params.topMargin = dToi(500);
        params.leftMargin = dToi(80);
        codeEdtLayout = creatingEdtLayout(context, EditType.Normal, "hunt_code_img", code, LanguageBase.pleasCode.getMyData(), "", "", new IEdittextListener() {

            @Override
            public void onResult(EditText editText, String result) {
                code = result;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView area, ImageView remove) {

            }
        });
        layout.addView(codeEdtLayout, params);
        if (isBind) {
            codeEdtLayout.setVisibility(GONE);
        } else {
            codeEdtLayout.setVisibility(VISIBLE);
        }

        params = new LayoutParams(dToi(400), dToi(120));
        params.topMargin = dToi(370);
        params.leftMargin = dToi(350);
        getCodeBtn2 = creatingButton(context, "#D85F10", LanguageBase.getCode.getMyData(), 14, 20);
        final String[] wait2 = {".  "};
        getCodeBtn2.setTextColor(Color.WHITE);
        // Unlike the first button, this one requires a typed number before sending.
        getCodeBtn2.setOnClickListener(view -> {
            if (TextUtils.isEmpty(phone)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPhone.getMyData());
                return;
            }
            // areaCode is converted to text, so 886 becomes "886", the same form in which
            // oldAreaCode is passed.
            ApiManager.INSTANCE.smsPhone("" + areaCode, phone, "change_phone", new IDataCallback() {
                @Override
                public void onSuccess(String s) {
                    countUtils2.start();
                    HuntManager.INSTANCE.huntToast(s);
                }

                @Override
                public void onFailed(String s) {
                    HuntManager.INSTANCE.huntToast(s);
                }
            });
        });
        layout.addView(getCodeBtn2, params);
        if (!isBind) {
            getCodeBtn2.setVisibility(GONE);
        } else {
            getCodeBtn2.setVisibility(VISIBLE);
        }
        countUtils2.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {

            @Override
            public void onTick(long l) {
                getCodeBtn2.setEnabled(false);

                if (".  ".equals(wait2[0])) {
                    wait2[0] = ".. ";
                } else if (".. ".equals(wait2[0])) {
                    wait2[0] = "...";
                } else {
                    wait2[0] = ".  ";
                }

                getCodeBtn2.setText(l + " " + wait2[0]);
                getCodeBtn2.setTextColor(Color.WHITE);
                //设置点击取消验证码的背景颜色
                getCodeBtn2.setBackgroundColor(Color.GRAY);
            }

            @Override
            public void onFinish() {
                getCodeBtn2.setText(LanguageBase.getCode.getMyData());
                getCodeBtn2.setEnabled(true);
                getCodeBtn2.setBackgroundColor(Color.parseColor("#D85F10"));
            }
        });

        params = new LayoutParams(dToi(940), dToi(120));
        params.topMargin = dToi(500);
        params.leftMargin = dToi(80);
        // Sits at the same margins as codeEdtLayout and replaces it on screen in step two.
        codeEdtLayout2 = creatingEdtLayout(context, EditType.Normal, "hunt_code_img", newCode, LanguageBase.pleasCode.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String result) {
                newCode = result;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView area, ImageView remove) {

            }
        });
        layout.addView(codeEdtLayout2, params);
        if (!isBind) {
            codeEdtLayout2.setVisibility(GONE);
        } else {
            codeEdtLayout2.setVisibility(VISIBLE);
        }

        params = new LayoutParams(dToi(400), dToi(120));
        params.topMargin = dToi(660);
        params.leftMargin = dToi(350);
        Button button = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        // Branches on isBind, so one button drives both steps.
        button.setOnClickListener(view -> {
            if (isBind) {
                // The phone is checked before newCode, so a user missing both sees only the phone
                // toast.
                if (TextUtils.isEmpty(phone)) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyPhone.getMyData());
                    return;
                }
                if (TextUtils.isEmpty(newCode)) {
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyCode.getMyData());
                    return;
                }
                ApiManager.INSTANCE.changePhone("" + areaCode, phone, newCode, signature, new IDataCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Requests the user menu again (its authd_phone is what this view reads),
                        // then closes with Finish.
                        ApiManager.INSTANCE.getUserMenu(2);
                        mListener.dismiss(new ViewOperation(ViewCode.Finish));
                        HuntManager.INSTANCE.huntToast(s);
                    }

                    @Override
                    public void onFailed(String s) {
                        HuntManager.INSTANCE.huntToast(s);
                    }
                });
            } else {
                // Step one needs only the code, because the old number is fixed.
                if(TextUtils.isEmpty(code)){
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyCode.getMyData());
                    return;
                }
                ApiManager.INSTANCE.checkPhone(oldAreaCode, oldPhone, code, new IDataCallback() {
                    @Override
                    public void onSuccess(String s) {
                        // Stores the signature and flips isBind before the UI swap, so the next
                        // confirm tap takes the changePhone branch.
                        signature = s;
                        isBind = true;
                        // Posted to the activity's UI thread, so the views are changed there
                        // whatever thread delivers the callback.
                        HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                phoneView.setVisibility(GONE);
                                phoneEdtLayout.setVisibility(VISIBLE);
                                areaEdtLayout.setVisibility(VISIBLE);
                                getCodeBtn.setVisibility(GONE);
                                getCodeBtn2.setVisibility(VISIBLE);
                                codeEdtLayout.setVisibility(GONE);
                                codeEdtLayout2.setVisibility(VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onFailed(String s) {
                        HuntManager.INSTANCE.huntToast(s);
                    }
                });
            }
        });
        layout.addView(button, params);
    }

    /**
     * Centered gray label of size 14 after dToiT; only phoneView uses it.
     */
    private TextView getTextView(Context context, String string) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(dToiT(14));
        textView.setTextColor(Color.GRAY);
        textView.setText(string);
        return textView;
    }

    /**
     * Converts design units with dToi. For example, (940, 140, 200, 80) gives a 940 by 140 box
     * placed 200 down and 80 in.
     */
    private LayoutParams getParams(int width, int height, int topMargin, int leftMargin) {
        LayoutParams params = new LayoutParams(dToi(width), dToi(height));
        params.topMargin = dToi(topMargin);
        params.leftMargin = dToi(leftMargin);
        return params;
    }
}
