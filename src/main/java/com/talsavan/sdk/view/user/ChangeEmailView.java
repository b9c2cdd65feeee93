/*
 * Two-step email change form: the user first proves control of the currently bound address, then
 * enters and verifies a new one. In the first step the user requests a code for the old address,
 * types it, and confirms; a successful checkEmail reply is decrypted into checkEmailResponse,
 * isBind turns true and the widgets swap. In the second step the user requests a code for the new
 * address and confirms; changeEmail is sent with that address, the code and the auth code from the
 * first step. The fields email, oldCode and newCode are filled by the input listeners and read by
 * the click handlers. The two countdown timers share one dot-animation array.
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

import com.google.gson.Gson;
import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.api.response.PublicResponse;
import com.talsavan.sdk.api.response.user.CheckEmailResponse;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.HuntApiEAD;
import com.talsavan.sdk.utils.TimeCountUtils;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.regex.Pattern;

/**
 * Modify email
 */
public class ChangeEmailView extends BaseView {

    /**
     * Phase flag. It stays false while the old address is being verified and is set true only in
     * the checkEmail success callback, after which confirm runs the change branch. Every isBind
     * test in the constructor sees false, so first-phase widgets start visible and second-phase
     * ones hidden.
     */
    boolean isBind = false;
    /**
     * Separate timers for the old-address and new-address codes, so each send button keeps its own
     * countdown.
     */
    private final TimeCountUtils oldCodeCountUtils = new TimeCountUtils();
    private final TimeCountUtils newCodeCountUtils = new TimeCountUtils();
    /**
     * Latest text of the new-email, new-code and old-code fields. Each field's onResult listener
     * writes these, and they stay null until the user types.
     */
    String email;
    String newCode;
    String oldCode;
    String oldEmail;
    TextView emailView;
    RelativeLayout emailEdtLayout;
    RelativeLayout codeEdtLayout;
    Button getCodeBtn;
    Button getNewCodeBtn;
    /**
     * Decrypted result of the old-address check, which supplies the auth code for changeEmail. It
     * is assigned before isBind turns true, so the second-phase branch never reads it unset.
     */
    CheckEmailResponse checkEmailResponse;
    RelativeLayout oldCodeEdtLayout;
    @SuppressLint({"ResourceType", "SetTextI18n"})
    public ChangeEmailView(Context context , IViewOperationListener mListener) {
        super(context, mListener);
        creatingGrayWhiteBackground(this);
        creatingTopLabel(context, LanguageBase.changeMail.getMyData(), null);
        // A 1100-wide content column centered horizontally; child margins below count from its
        // left edge, so a 940-wide field at left 80 leaves 80 on each side.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(dToi(1100), RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        RelativeLayout layout = new RelativeLayout(context);
        addView(layout,layoutParams);
        // Currently bound address taken from the cached user menu response; it is shown in the
        // label and is the target of the unbind code.
        oldEmail = HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getBind_arr().getEmail();
        RelativeLayout.LayoutParams emailViewParams = getParams(940, 140, 200, 80);
        emailView = getTextView(context, String.format("%s%s", LanguageBase.boundMail.getMyData(), oldEmail));
        // Unlike the other widgets, the label is added to this view rather than to the column, so
        // its margins are measured from this view's own edges.
        addView(emailView,emailViewParams);
        if (isBind){
            emailView.setVisibility(View.GONE);
        }else {
            emailView.setVisibility(View.VISIBLE);
        }
        RelativeLayout.LayoutParams getCodeParams = getParams(400, 120, 360, 350);
        getCodeBtn = creatingButton(context, "#D85F10", LanguageBase.getOldCode.getMyData(), 14, 80);
        // A one-element array lets the anonymous listeners change it. Both timers share it to
        // cycle the dots from ".  " to ".. " to "..." and back.
        final String[] wait = {".  "};
        getCodeBtn.setTextColor(Color.WHITE);
        getCodeBtn.setGravity(Gravity.CENTER);
        getCodeBtn.setTextSize(dToiT(14));
        // Requests a code for the old address with the unbind_mail purpose. The countdown starts
        // only when the send succeeds, so a failed send leaves the button usable.
        getCodeBtn.setOnClickListener(view -> ApiManager.INSTANCE.sendEmail(oldEmail, "unbind_mail", new IDataCallback() {
            @Override
            public void onSuccess(String s) {
                oldCodeCountUtils.start();
                HuntManager.INSTANCE.huntToast(s);
            }

            @Override
            public void onFailed(String s) {
                HuntManager.INSTANCE.huntToast(s);
            }
        }));
        layout.addView(getCodeBtn,getCodeParams);
        if (isBind){
            getCodeBtn.setVisibility(View.GONE);
        }else {
            getCodeBtn.setVisibility(View.VISIBLE);
        }
        // Configured with 60 here but started only after a successful send. Each tick disables and
        // grays the button and shows the count with the dots: with ".  " in wait, a tick of 58
        // shows "58 .. ". Finish restores the enabled orange button, but with the getCode label
        // rather than getOldCode.
        oldCodeCountUtils.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {
            @Override
            public void onFinish() {
                getCodeBtn.setText(LanguageBase.getCode.getMyData() );
               getCodeBtn.setEnabled(true);
                getCodeBtn.setBackgroundColor(Color.parseColor("#D85F10"));
            }

            @Override
            public void onTick(long second) {
                getCodeBtn.setEnabled(false);
                if (".  ".equals(wait[0])){
                    wait[0] = ".. ";
                } else if (".. ".equals(wait[0])){
                    wait[0] = "...";
                }else {
                    wait[0] = ".  ";
                }
                getCodeBtn.setText(second+" "+wait[0]);
                getCodeBtn.setTextColor(Color.WHITE);
                getCodeBtn.setBackgroundColor(Color.GRAY);
            }
        });

        RelativeLayout.LayoutParams oldCodeEdtParams = getParams(940, 120, 500, 80);
        // Numeric old-code field whose text is mirrored into oldCode, the value the checkEmail
        // request sends.
        oldCodeEdtLayout = creatingEdtLayout(context, EditType.Numbre, "hunt_code_img", oldCode, LanguageBase.pleasOldCode.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                oldCode = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView hcv_del_account, ImageView hunt_eyes) {

            }
        });
        layout.addView(oldCodeEdtLayout,oldCodeEdtParams);
        if (isBind){
            oldCodeEdtLayout.setVisibility(View.GONE);
        }else {
            oldCodeEdtLayout.setVisibility(View.VISIBLE);
        }

        // The new-address field shares the band at top 360 with the old-code button. Visibility
        // keeps only one of them on screen per phase.
        RelativeLayout.LayoutParams emailEdtParams = getParams(940, 120, 360, 80);
        emailEdtLayout = creatingEdtLayout(context, EditType.Email, "hunt_email_img", email, LanguageBase.pleasNewEmail.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                email = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView hcv_del_account, ImageView hunt_eyes) {

            }
        });
        layout.addView(emailEdtLayout,emailEdtParams);
        if (isBind){
            emailEdtLayout.setVisibility(View.VISIBLE);
        }else {
            emailEdtLayout.setVisibility(View.GONE);
        }

        // At left 710 and 300 wide, the button spans 710 to 1010 inside the email field's 80 to
        // 1020 span, so it overlays the field's trailing end.
        RelativeLayout.LayoutParams getNewCodeParams = getParams(300, 100, 370, 710);
        getNewCodeBtn = creatingButton(context, "#D85F10", LanguageBase.getNewCode.getMyData(), 10, 20);
        getNewCodeBtn.setTextColor(Color.WHITE);
        getNewCodeBtn.setOnClickListener(view -> {
            // Pattern.matches needs the whole string to match. That means a local part of letters,
            // digits, underscore, dot or hyphen, then @, then dotted labels ending in a 2 to 6
            // character alphanumeric label. Text with no dot after the @ fails.
            String regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
            if (TextUtils.isEmpty(email)){
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyEmail.getMyData());
                return;
            }
            if (!Pattern.matches(regex,email)){
                HuntManager.INSTANCE.huntToast(LanguageBase.limitEmail.getMyData());
                return;
            }
            // Sends the code to the new address with the change_mail purpose; both outcomes post
            // their toast to the activity's UI thread.
            ApiManager.INSTANCE.sendEmail(email, "change_mail", new IDataCallback() {
                @Override
                public void onSuccess(String s) {
                    newCodeCountUtils.start();
                    HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(() -> {
                        HuntManager.INSTANCE.huntToast(s);
                    });
                }

                @Override
                public void onFailed(String msg) {
                    HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(() -> {
                        HuntManager.INSTANCE.huntToast(msg);
                    });
                }
            });
        });
        layout.addView(getNewCodeBtn,getNewCodeParams);
        if (isBind){
            getNewCodeBtn.setVisibility(View.VISIBLE);
        }else {
            getNewCodeBtn.setVisibility(View.GONE);
        }

        // Same tick and finish behaviour as the old-code timer, and it uses the same wait array,
        // so the dot phase continues from wherever the other timer left it.
        newCodeCountUtils.countDown(60, new TimeCountUtils.IJdCountDownStateListener() {
            @Override
            public void onFinish() {
                getNewCodeBtn.setText(LanguageBase.getCode.getMyData() );
                getNewCodeBtn.setEnabled(true);
                getNewCodeBtn.setBackgroundColor(Color.parseColor("#D85F10"));
            }

            @Override
            public void onTick(long second) {
                getNewCodeBtn.setEnabled(false);
                if (".  ".equals(wait[0])){
                    wait[0] = ".. ";
                } else if (".. ".equals(wait[0])){
                    wait[0] = "...";
                }else {
                    wait[0] = ".  ";
                }
                getNewCodeBtn.setText(second+" "+wait[0]);
                getNewCodeBtn.setTextColor(Color.WHITE);
                getNewCodeBtn.setBackgroundColor(Color.GRAY);
            }
        });

        // The new-code field occupies the same slot as the old-code field (top 500, left 80), and
        // only one of them is visible at a time.
        RelativeLayout.LayoutParams codeEdtParams = getParams(940, 120, 500, 80);
        codeEdtLayout = creatingEdtLayout(context, EditType.Numbre, "hunt_code_img", newCode, LanguageBase.pleasNewCode.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText editText, String s) {
                newCode = s;
            }

            @Override
            public void onEndSubmit(EditText editText, ImageView hcv_del_account, ImageView hunt_eyes) {

            }
        });
        layout.addView(codeEdtLayout,codeEdtParams);
        if (isBind){
            codeEdtLayout.setVisibility(View.VISIBLE);
        }else {
            codeEdtLayout.setVisibility(View.GONE);
        }

        // Left 350 centers the 400-wide button in the 1100 column: (1100 - 400) / 2 = 350.
        RelativeLayout.LayoutParams confirmParams = getParams(400, 120, 660, 350);
        Button confirmButton = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);
        confirmButton.setOnClickListener(view -> {
            String regex = "^[a-zA-Z0-9_.-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z0-9]{2,6}$";
            // Second phase: validate the new address and code locally, then submit them with the
            // auth code obtained from the old-address check.
            if (isBind){
                if (TextUtils.isEmpty(email)){
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyEmail.getMyData());
                    return;
                }
                if (TextUtils.isEmpty(newCode)){
                    HuntManager.INSTANCE.huntToast(LanguageBase.emptyCode.getMyData());
                    return;
                }
                if (!Pattern.matches(regex,email)){
                    HuntManager.INSTANCE.huntToast(LanguageBase.limitEmail.getMyData());
                    return;
                }
                // A reply with code 0 triggers getUserMenu(2) and closes the view with Finish; any
                // other code only shows the server message, which is toasted in both cases.
                ApiManager.INSTANCE.changeEmail(email,newCode,checkEmailResponse.getAuthcode(), new IDataCallback() {
                    @Override
                    public void onSuccess(String s) {
                        PublicResponse publicResponse = new Gson().fromJson(s, PublicResponse.class);
                        HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                        if (publicResponse.getCode() == 0){
                            ApiManager.INSTANCE.getUserMenu(2);
                            mListener.dismiss(new ViewOperation(ViewCode.Finish));
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(() -> {
                            HuntManager.INSTANCE.huntToast(msg);
                        });
                    }
                });
            }else {
                // First phase: send the typed old-address code for verification.
                ApiManager.INSTANCE.checkEmail(oldCode, new IDataCallback() {
                    @Override
                    public void onSuccess(String s) {
                        Gson gson = new Gson();
                        PublicResponse publicResponse = gson.fromJson(s, PublicResponse.class);
                        if (publicResponse.getCode() == 0){
                            // The payload arrives encrypted in the data's d field with its ts
                            // value, and the decrypted JSON becomes checkEmailResponse.
                            String decryptDataStr = HuntApiEAD.huntDecrypt(publicResponse.getData().getD(), publicResponse.getData().getTs());
                            checkEmailResponse = gson.fromJson(decryptDataStr, CheckEmailResponse.class);
                            // The flag flips before the UI swap is posted, so the next confirm
                            // click takes the change branch. The swap hides the three first-phase
                            // widgets and shows the three second-phase ones.
                            isBind = true;
                            HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(() -> {
                                emailView.setVisibility(View.GONE);
                                getCodeBtn.setVisibility(View.GONE);
                                oldCodeEdtLayout.setVisibility(View.GONE);
                                getNewCodeBtn.setVisibility(View.VISIBLE);
                                emailEdtLayout.setVisibility(View.VISIBLE);
                                codeEdtLayout.setVisibility(View.VISIBLE);
                            });
                        }else {
                            HuntManager.INSTANCE.huntToast(publicResponse.getMsg());
                        }
                    }

                    @Override
                    public void onFailed(String msg) {
                        HuntManager.INSTANCE.huntToast(msg);
                    }
                });
            }
        });
        layout.addView(confirmButton,confirmParams);
    }

    /**
     * Builds a centered gray label whose size is scaled through dToiT, like the button text.
     */
    private TextView getTextView(Context context, String text){
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(dToiT(14));
        textView.setTextColor(Color.GRAY);
        textView.setText(text);
       return textView;
    }

    /**
     * Builds params with all four values scaled through dToi, in the order width, height, top
     * margin, left margin. So getParams(400, 120, 660, 350) gives a 400 by 120 box, 660 down and
     * 350 in.
     */
    private RelativeLayout.LayoutParams getParams(int width, int height, int topMargin, int leftMargin){
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dToi(width), dToi(height));
        params.topMargin = dToi(topMargin);
        params.leftMargin = dToi(leftMargin);
       return params;
    }

}
