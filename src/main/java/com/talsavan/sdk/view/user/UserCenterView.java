/*
 * Builds the full-screen user center. It has a top label with close and language actions, a row
 * with the user id, a greeting and a switch-account link, and a grid of menu tiles built from the
 * menus in HuntManager's stored user-menu response. A tile's click is dispatched by its code to a
 * dialog, an API request or a toast through HuntManager. The constructor registers the view with
 * HuntManager, and closeView clears that registration before dismissing, so the two stay paired.
 * constructMenu removes any previous grid container first, so calling it again rebuilds the grid.
 */
package com.talsavan.sdk.view.user;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsavan.sdk.api.ApiManager;
import com.talsavan.sdk.api.request.GetInfoRequest;
import com.talsavan.sdk.api.response.user.UserMenuResponse;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.impl.IBtnListener;
import com.talsavan.sdk.impl.IDataCallback;
import com.talsavan.sdk.model.params.RoleParams;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.utils.ResourceHelper;
import com.talsavan.sdk.view.base.BaseView;
import com.talsavan.sdk.view.base.IViewOperationListener;
import com.talsavan.sdk.view.type.ViewCode;
import com.talsavan.sdk.view.type.ViewOperation;

import java.util.ArrayList;
import java.util.List;

public class UserCenterView extends BaseView {
    /**
     * Alias for this view, set in the constructor; constructMenu attaches and detaches the grid
     * container through it.
     */
    RelativeLayout userCenterLayout;
    /**
     * Current grid container; it is replaced on every constructMenu call, so only one grid is
     * attached at a time.
     */
    RelativeLayout contentLayout;
    /**
     * Tiles of the current grid in menu order; each tile's index decides its row and column.
     */
    List<UserMenuItem> functionLayouts;
    /**
     * Kept so constructMenu, which is public, can build views outside the constructor.
     */
    private final Context mContext;
    public UserCenterView(Context context, final IViewOperationListener listener)  {
        super(context, listener);
        mContext = context;
        creatingGrayWhiteBackground(this);
        userCenterLayout = this;
        // 顶部标签
        creatingTopLabel(context, LanguageBase.userCenter.getMyData(), new IBtnListener() {
            @Override
            public void onBtnSubmit(Button button, int code) {
                if (code == 1){
                    closeView();
                }
                if (code == 2){
                    HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Language, new IDataCallback() {
                        @Override
                        public void onSuccess(String str) {
                            // The dialog reports "1", "2" or "3" for EN, CN or TW. If the chosen
                            // language is already in use, the method returns at once, so the
                            // center stays open and the listener is not called. Otherwise the
                            // language is stored, the SDK listener gets code 6, and the center
                            // closes. Any other string has no effect.
                            switch (str) {
                                case "1":
                                    if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN) return;
                                    HuntManager.INSTANCE.setLanguage(Language.EN);
                                    HuntManager.INSTANCE.huntSdkListener(6,null);
                                    closeView();
                                    break;
                                case "2":
                                    if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.CN) return;
                                    HuntManager.INSTANCE.setLanguage(Language.CN);
                                    HuntManager.INSTANCE.huntSdkListener(6,null);
                                    closeView();
                                    break;
                                case "3":
                                    if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.TW) return;
                                    HuntManager.INSTANCE.setLanguage(Language.TW);
                                    HuntManager.INSTANCE.huntSdkListener(6,null);
                                    closeView();
                                    break;
                            }
                        }

                        // Dialog failures are ignored, and the current language and view stay as
                        // they are.
                        @Override
                        public void onFailed(String msg) {

                        }
                    }));
                }
            }
        });

        // userid显示层
        RelativeLayout.LayoutParams userIdBase = new RelativeLayout.LayoutParams(dToi(1050), dToi(120));
        // The id row is 120 tall at top 220, so it ends at 340, above the menu grid.
        userIdBase.topMargin = dToi(220);
        userIdBase.addRule(CENTER_HORIZONTAL);
        RelativeLayout userIdLayout = new RelativeLayout(context);
        userIdLayout.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_top_bg"));

        addView(userIdLayout, userIdBase);
        // userid文字
        RelativeLayout.LayoutParams userId = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dToi(120));
        userId.leftMargin = dToi(50);
        TextView userIdTxt = new TextView(context);
        userIdTxt.setGravity(Gravity.CENTER_VERTICAL);
        userIdTxt.setTextColor(Color.parseColor("#D85F10"));
        userIdTxt.setText(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        userIdTxt.setTextSize(dToiT(14));
        userIdLayout.addView(userIdTxt, userId);
        // 获取系统剪贴板服务
        final ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copies whatever the TextView shows at tap time, under the clip label "text".
        userIdTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建一个新的ClipData对象，并将文本值设置为TextView的文本值
                ClipData clipData = ClipData.newPlainText("text", userIdTxt.getText());
                // 将ClipData对象设置到剪贴板中
                clipboardManager.setPrimaryClip(clipData);
            }
        });
        // 添加问候文本控件
        ViewTreeObserver vto = userIdTxt.getViewTreeObserver();
        // The greeting must sit right after the id, but the id's width is only known after layout.
        // So the greeting is added in the first global layout callback, with a left margin of 50
        // plus the measured width; an id 300 wide puts it at 350. Adding the view causes another
        // layout pass, which would add the greeting again without the removal below.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 获取 userid 文字的宽度
                int userIdWidth = userIdTxt.getWidth();
                // 问候文本紧跟在 userid 文字之后
                RelativeLayout.LayoutParams userName = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, dToi(120));
                userName.leftMargin = dToi(50) + userIdWidth; // 设置一个适当的正值作为间距
                TextView userNameTxt = new TextView(context);
                userNameTxt.setGravity(Gravity.CENTER_VERTICAL);
                userNameTxt.setTextColor(Color.BLACK);
                userNameTxt.setText(LanguageBase.hello.getMyData());
                userNameTxt.setTextSize(dToiT(14));
                userIdLayout.addView(userNameTxt, userName);
                // 取消监听器，防止多次调整
                userIdTxt.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        // 添加切换账号文本
        RelativeLayout.LayoutParams switchAccount;
        // English gets a 300-wide box at left 730 with smaller text; other languages get 200 at
        // 830. Both end at 1030, so the link stays at the right end of the 1050 row.
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN){
            switchAccount = new RelativeLayout.LayoutParams(dToi(300), dToi(120));
            switchAccount.leftMargin = dToi(730);
        }else {
            switchAccount = new RelativeLayout.LayoutParams(dToi(200), dToi(120));
            switchAccount.leftMargin = dToi(830);
        }
        TextView switchAccountTxt = new TextView(context);
        switchAccountTxt.setGravity(Gravity.CENTER_VERTICAL);
        switchAccountTxt.setTextColor(Color.parseColor("#3c5a9a"));
        switchAccountTxt.setText(LanguageBase.switchAccount.getMyData());
        if (HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN){
            switchAccountTxt.setTextSize(dToiT(11));
        }else {
            switchAccountTxt.setTextSize(dToiT(14));
        }
        // Notifies the SDK listener with code 3, then closes through closeView, which also clears
        // the registration.
        switchAccountTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                HuntManager.INSTANCE.huntSdkListener(3, null);
                closeView();
            }
        });
        userIdLayout.addView(switchAccountTxt, switchAccount);

        // 功能盒子
        constructMenu();
        // HuntManager keeps this reference until closeView sets it to null.
        HuntManager.INSTANCE.setUserCenterView(this);
    }

    /**
     * Rebuilds the tile grid from the stored menus, removing any previous container first so
     * repeated calls replace the grid instead of stacking it. Container height depends on item
     * count: up to 3 gives 265, up to 7 gives 529, more gives 792. An empty list still adds an
     * empty container 265 high.
     */
    public void constructMenu(){
        //菜单
        List<UserMenuResponse.Menu> menuList = HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getMenus();
        if (contentLayout != null){
            userCenterLayout.removeView(contentLayout);
            contentLayout = null;
        }
        if (functionLayouts != null){
            functionLayouts = null;
        
        }
        int length;
        if (menuList.size() <= 3 ) {
            length = 265;
        } else if (menuList.size() <= 7) {
            length = 529;
        } else {
            length = 792;
        }
        LayoutParams contentBase = new RelativeLayout.LayoutParams(dToi(1050), dToi(length));
        // Top 360 places the grid 20 below the id row, which ends at 340.
        contentBase.topMargin = dToi(360);
        contentBase.addRule(CENTER_HORIZONTAL);
        contentLayout = new RelativeLayout(mContext);
        // A fully transparent fill lets the background set in the constructor show between the
        // tiles.
        contentLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        userCenterLayout.addView(contentLayout, contentBase);
        functionLayouts = new ArrayList<>();
        for (int i = 0; i< menuList.size(); i++){
            functionLayouts.add(creatingFunction(mContext, menuList.get(i).getName(), menuList.get(i).getCode()));
        }
        //放入菜单
        for (int i = 0; i < functionLayouts.size(); i++){
            // Tiles are 262 square in rows of four: indices 0-3 at top 5, 4-7 at top 267, and 8
            // and up at top 529. The left margin is 5 plus 262 times the column. For example,
            // index 6 lands at top 267 and left 5 + 262*2 = 529, and its bottom at 529 matches the
            // two-row container height.
            RelativeLayout.LayoutParams functionBase = new RelativeLayout.LayoutParams(dToi(262), dToi(262));
            if (i <= 3){
                functionBase.topMargin = dToi(5);
                functionBase.leftMargin = dToi(5 + 262 * i);
            }else if (i <= 7){
                functionBase.topMargin = dToi(267);
                functionBase.leftMargin = dToi(5 + 262 * (i - 4));
            }else {
                functionBase.topMargin = dToi(529);
                functionBase.leftMargin = dToi(5 + 262 * ( i - 8));
            }
            contentLayout.addView(functionLayouts.get(i), functionBase);
        }
    }

    /**
     * Clears HuntManager's reference before dismissing with Finish. Every close path in this class
     * goes through here, so the reference is never left pointing at a dismissed view.
     */
    public void closeView(){
        HuntManager.INSTANCE.setUserCenterView(null);
        mListener.dismiss(new ViewOperation(ViewCode.Finish));
    }

    /**
     * Builds one tile: a UserMenuItem with a background, a click action and an icon chosen by
     * code, and the label text below the icon.
     */
    private UserMenuItem creatingFunction(Context context, String labelStr, String code){
        UserMenuItem functionLayout = new UserMenuItem(context, code, labelStr);
        functionLayout.setBackgroundResource(ResourceHelper.getDrawable(context, "hunt_content_bg"));
        functionLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        functionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unknown codes fall to the empty default and do nothing on click.
                switch (code){
                    case "perfectInfo" ->{
                        log("perfectInfo");
                        // Sends a getInfo request for the stored user id; the response is handled
                        // by ApiManager, not here.
                        GetInfoRequest getInfoRequest = new GetInfoRequest();
                        getInfoRequest.setUser_id(HuntManager.INSTANCE.getMyHuntVar().getUserId());
                        ApiManager.INSTANCE.getInfo(getInfoRequest);
                    }
                    case "accountUpgrade" -> {
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.BindHunt));
                        log("accountUpgrade");}
                    case "bindInvite" -> {
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.InvitationCode));
                        log("bindInvite");}
                    case "phoneAuth" ->{
                        // A non-empty authd_phone stops here with a toast, returning before the
                        // log call. Otherwise the bind-phone dialog opens only when bind_arr has a
                        // non-null hunt entry; if it does not, the pleaseBindHuntAccount toast is
                        // shown.
                        if (!HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getAuthd_phone().isEmpty()){
                            HuntManager.INSTANCE.huntToast(LanguageBase.bindAlreadyPhone.getMyData());
                            return;
                        } else {
                            if (HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getBind_arr().getHunt() != null){
                                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.BindPhone));
                            } else {
                                HuntManager.INSTANCE.huntToast(LanguageBase.pleaseBindHuntAccount.getMyData());
                            }
                        }
                        log("phoneAuth");}
                    case "emailAuth" ->{
                        // This is the same gate as phoneAuth, except the already-bound check is a
                        // non-null email entry in bind_arr.
                        if (HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getBind_arr().getEmail() != null){
                            HuntManager.INSTANCE.huntToast(LanguageBase.bindAlreadyEmail.getMyData());
                            return;
                        }else {
                            if (HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getBind_arr().getHunt() != null){
                                HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.BindEmail));
                            } else {
                                HuntManager.INSTANCE.huntToast(LanguageBase.pleaseBindHuntAccount.getMyData());
                            }
                        }
                        log("emailAuth");}
                    case "recharge" ->  {
                        // A RoleParams is stored when none exists, so the toString() call below
                        // has an object. The customer service dialog receives that string and 3,
                        // while workOrder passes 2.
                        if (HuntManager.INSTANCE.getMyHuntVar().getRoleParams() == null){
                            HuntManager.INSTANCE.getMyHuntVar().setRoleParams(new RoleParams());
                        }
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.CustomerService, HuntManager.INSTANCE.getMyHuntVar().getRoleParams().toString(), 3));
                        log("recharge");}
                    case "workOrder" -> {
                        if (HuntManager.INSTANCE.getMyHuntVar().getRoleParams() == null){
                            HuntManager.INSTANCE.getMyHuntVar().setRoleParams(new RoleParams());
                        }
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.CustomerService, HuntManager.INSTANCE.getMyHuntVar().getRoleParams().toString(), 2));
                        log("workOrder");}
                    case "phoneChange" ->{
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.ChangePhone));
                    }
                    case "emailChange" ->{
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.ChangeEmail));
                        log("emailChange");}
                    case "giftExchange" ->{
                        // giftExchange and message only show a fixed toast text.
                        HuntManager.INSTANCE.huntToast("暂无此功能");
                        log("giftExchange");}
                    case "message" ->{
                        HuntManager.INSTANCE.huntToast("暂无此功能");
                        log("message");}
                    case "delAccount" ->{
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.DeleteAccount));
                        log("delAccount");}
                    case "changePwd" ->{
                        // Opens the password dialog only when bind_arr has a hunt entry; otherwise
                        // it shows the same toast as the bind checks.
                        if (HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getBind_arr().getHunt() != null){
                            HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.ChangePassword));
                        } else {
                            HuntManager.INSTANCE.huntToast(LanguageBase.pleaseBindHuntAccount.getMyData());
                        }
                        log("changePwd");}
                    case "serviceTerms" ->{
                        // serviceTerms and privacyPolicy both open the Protocol dialog, with the
                        // stored user agreement or privacy policy as its content.
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Protocol, HuntManager.INSTANCE.getMyHuntVar().getUserAgreement()));
                        log("serviceTerms");}
                    case "privacyPolicy" ->{
                        HuntManager.INSTANCE.startDialog(new ViewOperation(ViewCode.Protocol, HuntManager.INSTANCE.getMyHuntVar().getPrivacyPolicy()));
                        log("privacyPolicy");}
                    default -> {

                    }
                }
            }
        });

        // 菜单图标
        String resName = "";
        // Maps the code to a drawable name; auth and change share one icon for phone and one for
        // email.
        switch (code){
            case "perfectInfo" -> resName = "hunt_perfect_img";
            case "accountUpgrade" -> resName = "hunt_up_img";
            case "bindInvite" -> resName = "hunt_invite_img";
            case "phoneAuth", "phoneChange" -> resName = "hunt_phone_img";
            case "emailAuth", "emailChange" -> resName = "hunt_email_img";
            case "recharge" -> resName = "hunt_recharge_img";
            case "workOrder" -> resName = "hunt_work_img";
            case "giftExchange" -> resName = "hunt_gift_img";
            case "message" -> resName = "hunt_message_img";
            case "delAccount" -> resName = "hunt_del_img";
            case "changePwd" -> resName = "hunt_change_img";
            case "serviceTerms" -> resName = "hunt_service_img";
            case "privacyPolicy" -> resName = "hunt_privacy_img";
            default -> {}
        }
        // The 120 icon at left 71 is centred in the 262 tile (71 + 120 + 71 = 262) and ends at 161
        // from the top.
        RelativeLayout.LayoutParams functionImageBase = new RelativeLayout.LayoutParams(dToi(120), dToi(120));
        functionImageBase.topMargin = dToi(41);
        functionImageBase.leftMargin = dToi(71);
        ImageView mView = new ImageView(context);
        mView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mView.setImageResource(ResourceHelper.getRes(context, "drawable", resName));
        functionLayout.addView(mView, functionImageBase);

        // 菜单文案
        LayoutParams functionLabelBase;
        // English labels are 80 tall instead of 60. Both variants start at 168, below the icon,
        // and are 250 wide at left 6, inside the 262 tile.
        if(HuntManager.INSTANCE.getMyHuntVar().getLanguage() == Language.EN){
            functionLabelBase = new RelativeLayout.LayoutParams(dToi(250), dToi(80));
            functionLabelBase.topMargin = dToi(168);
            functionLabelBase.leftMargin = dToi(6);      
        }else{
            functionLabelBase = new RelativeLayout.LayoutParams(dToi(250), dToi(60));
            functionLabelBase.topMargin = dToi(168);
            functionLabelBase.leftMargin = dToi(6);
        }
        TextView functionLabel = new TextView(context);
        functionLabel.setGravity(Gravity.CENTER);
        functionLabel.setTextColor(Color.GRAY);
        functionLabel.setText(labelStr);
        functionLabel.setTextSize(dToiT(10));

        functionLayout.addView(functionLabel, functionLabelBase);

        return functionLayout;
    }

    /**
     * Writes the code at error level under tag UserCenterView, only when the stored settings
     * enable logging.
     */
    private void log(String code){
        if (HuntManager.INSTANCE.getMyHuntVar().isToLog()) {
            Log.e("UserCenterView", code);
        }

    }
}
