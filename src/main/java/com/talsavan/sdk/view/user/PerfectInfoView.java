/*
 * Shows a scrollable profile form that is pre-filled from a GetInfoResponse JSON string and
 * submits edits through ApiManager. Each field's listener writes its value into a matching private
 * field. The confirm button reads those fields to build an UpInfoRequest carrying the current user
 * id. Sex is held as an int code and chosen through the Sex dialog started via HuntManager rather
 * than typed. Submission stops with a toast when the real name or phone is empty; the other fields
 * are sent as they stand, possibly null.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.google.gson.Gson;
import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.api.request.UpInfoRequest;
import com.talsavan.sdk.api.response.user.GetInfoResponse;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.impl.IEdittextListener;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class PerfectInfoView extends BaseView {

    /**
     * Each field starts as its parsed value, or null when no data is given, and then holds the
     * last value reported by that field's onResult callback.
     */
    private String realName;

    /**
     * Sex code: 0 is unknown, 1 male and 2 female, as mapped in the constructor and the dialog
     * callback. It stays 0 when nothing is parsed.
     */
    private int sex;

    private String birthday;

    private String address;

    private String phone;

    private String fbNickname;

    private String lineId;

    public PerfectInfoView(Context context, IViewOperationListener listener, String data) {
        super(context, listener);

        // Label shown in the sex field. It stays empty when data is empty or the code is outside 0
        // to 2.
        String dataStr = "";

        Gson gson = new Gson();
        Log.e("PerfectInfoView", "data = " + data);
        // An empty string skips parsing, leaving every field at its default so the form opens
        // blank.
        if (!data.isEmpty()) {
            GetInfoResponse infoResponse = gson.fromJson(data, GetInfoResponse.class);

            realName = infoResponse.getReal_name();
            sex = infoResponse.getSex();
            birthday = infoResponse.getBirthday();
            address = infoResponse.getAddress();
            fbNickname = infoResponse.getFb_nickname();
            lineId = infoResponse.getLine_id();
            phone = infoResponse.getPhone();
            Log.e("PerfectInfoView", "sex = " + infoResponse.getSex() + "  = " + sex);
            // Example: sex 2 selects the female label. Sex 5 gives an empty label, and the field
            // keeps 5 and sends it unchanged unless the user picks again.
            dataStr = sex == 0 ? (LanguageBase.unknown.getMyData()) : (sex == 1 ? LanguageBase.male.getMyData() : (sex == 2 ? LanguageBase.female.getMyData() : ""));

        }

        creatingGrayWhiteBackground(this);

        creatingTopLabel(context, LanguageBase.completeMaterial.getMyData(), null);

        // The scroll area is 1100 wide, centred, and starts 200 units down, below the top label.
        // Its content is a fixed 1300 units tall, so it scrolls only when the remaining screen
        // height is smaller than that.
        RelativeLayout.LayoutParams rlParam2 = new RelativeLayout.LayoutParams(dToi(1100), LayoutParams.MATCH_PARENT);
        rlParam2.topMargin = dToi(200);
        rlParam2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        ScrollView scrollView = new ScrollView(context);
        addView(scrollView, rlParam2);

        RelativeLayout.LayoutParams rlParam3 = new RelativeLayout.LayoutParams(dToi(1100), dToi(1300));
        RelativeLayout relativeLayout = new RelativeLayout(context);
        scrollView.addView(relativeLayout, rlParam3);


        RelativeLayout.LayoutParams rlParam4 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam4.topMargin = dToi(40);
        // Rows are 940 by 120 with a left margin of 80, spaced 140 apart from 40: 40, 180, 320,
        // 460, 600, 740 and 880, then the button at 1020.
        rlParam4.leftMargin = dToi(80);

        // EditType.Chinese is passed for the name and address fields and Normal for the rest; what
        // each type accepts is decided in the base view helper.
        relativeLayout.addView(creatingEdtLayout(context, EditType.Chinese, "hunt_user_img", realName, LanguageBase.realName.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText edt, String result) {
                realName = result;
            }

            @Override
            public void onEndSubmit(EditText edt, ImageView imgLeft, ImageView imgRight) {

            }
        }), rlParam4);


        RelativeLayout.LayoutParams rlParam5 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam5.topMargin = dToi(180);
        rlParam5.leftMargin = dToi(80);

        // The sex field is a text layout rather than an edit. Its listener opens the Sex dialog,
        // and the dialog callback updates the shown text through edt and stores the code.
        relativeLayout.addView(creatingTextLayout(context, EditType.Normal, "hunt_user_img", dataStr, LanguageBase.sex.getMyData(), "", "",
                (edt, imgLeft, imgRight) -> HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Sex, new IDataCallback() {
                    @Override
                    public void onSuccess(String result) {
                        switch (result) {
                            case "1":
                                edt.setText(LanguageBase.male.getMyData());
                                sex = 1;
                                break;
                            case "2":
                                edt.setText(LanguageBase.female.getMyData());
                                sex = 2;
                                break;
                            // The dialog reports "3" for unknown, which is stored as code 0, so
                            // the dialog result and the stored code differ only in this case. A
                            // result that matches no case changes nothing.
                            case "3":
                                edt.setText(LanguageBase.unknown.getMyData());
                                sex = 0;
                                break;
                        }
                    }

                    // A failure from the dialog is ignored, so the previous choice stays.
                    @Override
                    public void onFailed(String error) {

                    }
                }))), rlParam5);

        RelativeLayout.LayoutParams rlParam6 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam6.topMargin = dToi(320);
        rlParam6.leftMargin = dToi(80);

        // Birthday is taken as typed, with no format check in this view.
        relativeLayout.addView(creatingEdtLayout(context, EditType.Normal, "hunt_birthday_img", birthday, LanguageBase.birthday.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText edt, String result) {
                birthday = result;
            }

            @Override
            public void onEndSubmit(EditText edt, ImageView imgLeft, ImageView imgRight) {

            }
        }), rlParam6);


        RelativeLayout.LayoutParams rlParam7 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam7.topMargin = dToi(460);
        rlParam7.leftMargin = dToi(80);

        relativeLayout.addView(creatingEdtLayout(context, EditType.Chinese, "hunt_home_img", address, LanguageBase.address.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText edt, String result) {
                address = result;
            }

            @Override
            public void onEndSubmit(EditText edt, ImageView imgLeft, ImageView imgRight) {

            }
        }), rlParam7);


        RelativeLayout.LayoutParams rlParam8 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam8.topMargin = dToi(600);
        rlParam8.leftMargin = dToi(80);

        relativeLayout.addView(creatingEdtLayout(context, EditType.Normal, "hunt_phone2_img", phone, LanguageBase.phone.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText edt, String result) {
                phone = result;
            }

            @Override
            public void onEndSubmit(EditText edt, ImageView imgLeft, ImageView imgRight) {

            }
        }), rlParam8);

        RelativeLayout.LayoutParams rlParam9 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam9.topMargin = dToi(740);
        rlParam9.leftMargin = dToi(80);

        relativeLayout.addView(creatingEdtLayout(context, EditType.Normal, "hunt_fbname_img", fbNickname, LanguageBase.fbNickname.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText edt, String result) {
                fbNickname = result;
            }

            @Override
            public void onEndSubmit(EditText edt, ImageView imgLeft, ImageView imgRight) {

            }
        }), rlParam9);

        RelativeLayout.LayoutParams rlParam10 = new RelativeLayout.LayoutParams(dToi(940), dToi(120));
        rlParam10.topMargin = dToi(880);
        rlParam10.leftMargin = dToi(80);

        relativeLayout.addView(creatingEdtLayout(context, EditType.Normal, "hunt_lineid_img", lineId, LanguageBase.lineId.getMyData(), "", "", new IEdittextListener() {
            @Override
            public void onResult(EditText edt, String result) {
                lineId = result;
            }

            @Override
            public void onEndSubmit(EditText edt, ImageView imgLeft, ImageView imgRight) {

            }
        }), rlParam10);

        // A width of 400 with a left margin of 350 centres the button in the 1100-wide content:
        // 350 + 400 + 350 = 1100.
        RelativeLayout.LayoutParams rlParam11 = new RelativeLayout.LayoutParams(dToi(400), dToi(120));
        rlParam11.topMargin = dToi(1020);
        rlParam11.leftMargin = dToi(350);
        Button btn = creatingButton(context, "#D85F10", LanguageBase.confirm.getMyData(), 80);

        btn.setOnClickListener(v -> {

            // The checks run in order, so an empty name is reported before an empty phone and only
            // one toast shows per click.
            if (TextUtils.isEmpty(realName)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyRealName.getMyData());
                return;
            }

            if (TextUtils.isEmpty(phone)) {
                HuntManager.INSTANCE.huntToast(LanguageBase.emptyPhone.getMyData());
                return;
            }

            // The user id is read from HuntManager at click time, not at construction, so it
            // reflects the value current when the user confirms.
            UpInfoRequest upInfoRequest = new UpInfoRequest();
            upInfoRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
            upInfoRequest.setReal_name(realName);
            upInfoRequest.setSex(sex);
            upInfoRequest.setBirthday(birthday);
            upInfoRequest.setAddress(address);
            upInfoRequest.setPhone(phone);
            upInfoRequest.setFb_nickname(fbNickname);
            upInfoRequest.setLine_id(lineId);

            // The view neither waits for nor reacts to the request's result, and it stays open
            // after sending.
            ApiManager.INSTANCE.upInfo(upInfoRequest);

        });
        relativeLayout.addView(btn, rlParam11);


    }
}
