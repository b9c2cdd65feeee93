/*
 * Shows a two-step rating prompt over a translucent backdrop: a first panel asks whether the user
 * likes the app, and a second, hidden panel collects written feedback. Both panels sit in the same
 * spot and only one is visible at a time; the No button logs its choice and calls upView to swap
 * the first panel for the second. The close, Yes and Submit buttons all end by asking the listener
 * to dismiss with ViewCode.Finish, and Yes, No and Submit each report a different appraisal kind
 * (1, 2, 3) to ApiManager. ScoreMsg is the only state shared between the text field and the Submit
 * button.
 */
package com.talsavan.sdk.view.login;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talsavan.channel.ChannelManager;
import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

public class ScoreView extends BaseView {
    private final RelativeLayout contentLayout;
    private final RelativeLayout contentLayout2;
    /**
     * Holds the latest feedback text; it stays the empty string if the user never types, so Submit
     * then logs kind 3 with an empty message.
     */
    private String ScoreMsg = "";
    public ScoreView(final Context context, final IViewOperationListener mListener) {
        super(context, mListener);

        creatingTranslucentBackground(this);//透明背景
        //创建一个布局参数
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(dToi(1000), dToi(1000));
        params.bottomMargin=dToi(500);
        //设置弹出框背景
        contentLayout = creatingPWMImgPopupBackground(context,ResourceHelper.getDrawable(context, LanguageBase.scoreGoodBg.getMyData()));
        addView(contentLayout,params);
        //创建一个布局参数
        RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(dToi(1000), dToi(1000));
        params0.bottomMargin=dToi(500);
        //设置弹出框背景
        contentLayout2 = creatingPWMImgPopupBackground(context,ResourceHelper.getDrawable(context, LanguageBase.scoreBg.getMyData()));
        addView(contentLayout2,params0);
        contentLayout2.setVisibility(View.GONE);
        // 关闭
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(dToi(150), dToi(150));
        params2.topMargin = dToi(120);
        params2.leftMargin =dToi(850);
        // Added to this view rather than to either panel, and after both, so the close button is
        // drawn on top and usable whichever panel is showing; closing this way logs no appraisal.
        Button button = new Button(context);
        button.setBackgroundResource(ResourceHelper.getDrawable(context, "score_btn_close"));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        addView(button, params2);
        //标记背景参数
        RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(dToi(800), dToi(250));
        params3.topMargin = dToi(580);
        params3.leftMargin =dToi(110);
        ImageView imgView = new ImageView(context);
        imgView.setImageResource(ResourceHelper.getDrawable(context, LanguageBase.scoreHintBg.getMyData()));
        // The hint image belongs to the first panel and disappears with it when upView runs.
        contentLayout.addView(imgView, params3);

        RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(dToi(200), dToi(250));
        params4.topMargin = dToi(580);
        params4.leftMargin =dToi(110);
        ImageView imgView2 = new ImageView(context);
        imgView2.setImageResource(ResourceHelper.getDrawable(context, LanguageBase.scoreDescribeBg.getMyData()));
        contentLayout2.addView(imgView2, params4);

        //输入框父布局
        RelativeLayout.LayoutParams params5 =
                new RelativeLayout.LayoutParams(dToi(580), dToi(150));
        params5.topMargin = dToi(630);
        params5.leftMargin =dToi(320);
        RelativeLayout rl = new RelativeLayout(context);
        rl.setBackgroundResource(ResourceHelper.getDrawable(context,"score_enter_bg"));
        contentLayout2.addView(rl, params5);

        //创建输入框
        RelativeLayout.LayoutParams edParams = new RelativeLayout.LayoutParams(dToi(550), dToi(150));//输入框参数
        edParams.leftMargin = dToi(15);
        final EditText editText = new EditText(context);
        editText.setTextColor(Color.parseColor("#000000"));
        editText.setHintTextColor(Color.parseColor("#C8C8C8"));
        editText.setTextSize(dToiT(12));//设置字体大小方法
        editText.setHint("测试信息");
        editText.setSingleLine(true);
        editText.setMaxLines(1);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Keeping ScoreMsg current on every edit lets the Submit handler read the text
                // without holding a reference to the EditText.
                ScoreMsg = editText.getText().toString();
            }
        });
        rl.addView(editText, edParams);

        //否
        RelativeLayout.LayoutParams params7 = new RelativeLayout.LayoutParams(dToi(300), dToi(100));
        params7.topMargin = dToi(790);
        params7.leftMargin =dToi(130);
        Button button_nogood = new Button(context);
        button_nogood.setBackgroundResource(ResourceHelper.getDrawable(context, LanguageBase.scoreBtnNoBg.getMyData()));
        button_nogood.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Kind 2 with no message marks a negative answer; the dialog stays open and moves
                // on to the feedback panel instead of closing.
                ApiManager.INSTANCE.logAppraise(2,"");

                upView();
            }
        });
        contentLayout.addView(button_nogood, params7);
        //是
        RelativeLayout.LayoutParams params8 = new RelativeLayout.LayoutParams(dToi(300), dToi(100));
        params8.topMargin = dToi(790);
        params8.leftMargin =dToi(570);
        Button button_yesgood = new Button(context);
        button_yesgood.setBackgroundResource(ResourceHelper.getDrawable(context, LanguageBase.scoreBtnYesBg.getMyData()));
        button_yesgood.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A positive answer closes the dialog, logs kind 1 with no message, then hands off
                // to ChannelManager.scoreApp.
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
                ApiManager.INSTANCE.logAppraise(1,"");
                ChannelManager.INSTANCE.scoreApp();
            }
        });
        contentLayout.addView(button_yesgood, params8);
        //提交
        RelativeLayout.LayoutParams params9 = new RelativeLayout.LayoutParams(dToi(300), dToi(100));
        params9.topMargin = dToi(790);
        params9.leftMargin =dToi(350);
        Button button_submit = new Button(context);
        button_submit.setBackgroundResource(ResourceHelper.getDrawable(context, LanguageBase.scoreBtnSubmitBg.getMyData()));
        button_submit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever ScoreMsg held at tap time, then closes the dialog.
                ApiManager.INSTANCE.logAppraise(3,ScoreMsg);
                mListener.dismiss(new ViewOperation(ViewCode.Finish));
            }
        });
        contentLayout2.addView(button_submit, params9);
    }

    /**
     * Swaps the panels on the UI thread of the Activity held by HuntManager, so it can be called
     * from any thread; that Activity must be set, and a second call leaves the same state.
     */
    public void upView(){
        HuntManager.INSTANCE.getMyHuntVar().getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                contentLayout.setVisibility(View.GONE);
                contentLayout2.setVisibility(View.VISIBLE);
            }
        });
    }
}
