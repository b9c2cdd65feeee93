/*
 * Runs an activation-code check for the signed-in user on one server, either through a modal
 * dialog or through two callback-only methods. showCertify first answers from a cached pass for
 * the same user and server; otherwise it shows a loading dialog, builds the code-entry dialog and
 * asks the server whether a code is required. Query results, confirm and retry taps, and exchange
 * results each set the integer state field and then call switchUiState, which hides the loading
 * dialog, shows the entry dialog and lays it out for that state. queryActCode and exchangeActCode
 * send the same two requests with no UI and report only through their callbacks. All paths share
 * cacheInfo, so a pass recorded by any of them lets later checks for that user and server succeed
 * without a request.
 */
package com.brimemex.fatigue.cdkey;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.cdkey.net.bean.CdkeyCacheInfo;
import com.brimemex.fatigue.cdkey.net.bean.QueryCdkey;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IExchangeActCodeCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IOpenCdkeyCetifyCallback;
import com.brimemex.onefunction.open.callback.IExtensionCallback.IQueryActCodeCallback;
import com.brimemex.fatigue.certify.util.ToastUtil2;
import com.brimemex.fatigue.task.CdkeyExchangeApi;
import com.brimemex.fatigue.task.CdkeyQueryApi;
import com.brimemex.fatigue.util.ContextUtil;
import com.brimemex.fatigue.util.DialogFactory;
import com.brimemex.fatigue.util.GsonUtil;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.NetworkUtil;
import com.brimemex.fatigue.util.OneUtil;
import com.brimemex.fatigue.util.ResourceUtil;

/**
 * @Desc 激活码认证弹窗
 */
public class CdkeyCertifyDialog {
    /**
     * Read from OneUtil on every showCertify call and sent with both requests; the cache check
     * compares against this value.
     */
    private String userId;
    private String token;
    private int appId;
    private int serverId;
    private String appKey;
    /**
     * Context passed to showCertify; it is used to build both dialogs and is checked for validity
     * before each show or dismiss.
     */
    private Context context;
    // 弹框的状态
    // 0，正在做软件激活，
    // 1，需要输入激活码，
    // 2，激活成功 关闭弹窗 3，激活失败弹窗提示
    // 4，激活码验证异常，点击差号手动关闭
    private int state;
    /**
     * The loading dialog covers the first query only. The entry dialog is rebuilt on each
     * showCertify and is shown by switchUiState, not by createCdkeyDialog.
     */
    private Dialog loadingDialog, cdkeyDialog;
    private LinearLayout loadingLayout;
    private ImageView closeImage, timeoutImage;
    private LinearLayout contentLayout;
    private TextView titleText, infoText;
    private EditText inputEdit;// 输入框
    private Button confirmButton;// 1，确认
    /**
     * Trimmed text captured when confirm is tapped in state 1, then read by exchangeCdkey and by
     * the exchange reporting calls.
     */
    private String inputCode;// 激活码

    /**
     * Only gates the toasts in the dialog's exchange success path and in notifyFail; the
     * empty-input and no-network toasts are shown regardless.
     */
    private boolean showToast = true;
    // 防止多次触发
    private boolean validating;
    private IOpenCdkeyCetifyCallback callback;
    /**
     * Holds the user id and server id of the last successful pass from any of the three flows;
     * showCertify clears it before a fresh check.
     */
    private CdkeyCacheInfo cacheInfo;

    /**
     * When both are nonzero they replace the orientation-based window size in createCdkeyDialog; a
     * zero in either keeps the computed size.
     */
    private int dialogWidth, dialogHeight;

    /**
     * Entry point for the dialog flow. It either reports a cached pass at once or starts the
     * loading dialog and then the query, and each later outcome reaches the caller through the
     * callback.
     */
    public void showCertify(Context context, int appId, int serverId,
                            String appKey, IOpenCdkeyCetifyCallback callback) {

        // A null callback is only logged; the flow continues and every later callback use is
        // null-checked.
        if (callback == null) {
            Logger2.warn("FatiguePlatform", "showCertifyDialog IOpenCdkeyCetifyCallback can't be NULL!!!");
        }

        this.context = context;
        this.appId = appId;
        this.serverId = serverId;
        this.appKey = appKey;

        // User and token are fetched fresh on each call, so the cache comparison below always uses
        // the current user.
        this.userId = OneUtil.getUserId();
        this.token = OneUtil.getToken();
        this.callback = callback;

        Logger2.info("FatiguePlatform", "showCertifyDialog cdkey mUserId=" + userId + " mServerId=" + serverId);
        if (cacheInfo != null) {
            Logger2.warn("FatiguePlatform", "showCertifyDialog has cache cdkey mUserId=" + cacheInfo.getUserId() + " mServerId=" + cacheInfo.getServerId());
        }
        // 如果已经通过验证了就不重复弹窗
        // 如果userId或者当前的serverId和缓存的userId、serverId一致，就直接返回激活成功
        if (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.getUserId()) &&
                cacheInfo.getUserId().equals(userId) && cacheInfo.getServerId() == serverId) {
            // With a pass cached for user A on server 3, a later call for A on server 3 reports
            // code 0 here with no dialog or request; A on server 4 falls through to a full check.
            if (this.callback != null) {
                this.callback.cdkeyPass(0, "激活成功");
            }
            return;
        }
        if (validating) {// 正在进行验证中，返回
            Logger2.warn("FatiguePlatform", "showCertifyDialog in validate!");
            return;
        }
        validating = true;
        // Clearing the cache means the earlier pass stops counting once a new check has begun.
        cacheInfo = null;
        // Tapping the loading dialog only dismisses it, and only while the context can still host
        // windows; the check and the entry dialog carry on.
        loadingDialog = DialogFactory.createLoadingDialog(this.context, "正在加载，请稍后", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (loadingDialog != null) {

                    if (!ContextUtil.isContextValid("FatiguePlatform", CdkeyCertifyDialog.this.context)) {
                        Logger2.warn("FatiguePlatform", "showCertifyDialog dismiss context not invalid!!!");
                        return;
                    }

                    loadingDialog.dismiss();
                }
            }
        });

        // If the context can no longer host windows, nothing is shown and no request is sent.
        if (!ContextUtil.isContextValid("FatiguePlatform", this.context)) {
            Logger2.warn("FatiguePlatform", "showCertifyDialog show context not invalid!!!");
            return;
        }
        loadingDialog.show();
        // The entry dialog must exist before the network check, because that branch writes to
        // infoText and switchUiState lays out its views.
        createCdkeyDialog();
        NetworkUtil networkUtil = NetworkUtil.getInstance(CdkeyCertifyDialog.this.context);
        // A network type of -1 is treated as no connection. The dialog opens in state 3 with a
        // retry button, and the failure is reported with code -1.
        if (networkUtil.getNetworkType() == -1) {
            // 提示当前网络不可用，需要您检查设备是否连上网络
            Logger2.info("FatiguePlatform", "showCertifyDialog Network error");
            state = 3;
            String info = "网络连接不可用，请检查您当前的网络连接是否正常.";
            infoText.setText(info);
            switchUiState();
            CdkeyReporter.INSTANCE.reportQueryFail(CdkeyCertifyDialog.this.context, info, -1);
            return;
        }
        // The flag is only written to the query logs.
        queryCdkey(true);
    }

    /**
     * Closes a still-showing previous dialog, inflates the layout by resource name, binds views
     * and click handlers, and sizes the window. It leaves state at 0 but does not show the dialog.
     */
    private void createCdkeyDialog() {
        try {
            // A failure while dismissing the old dialog is printed and ignored, so a new dialog is
            // still built.
            if (cdkeyDialog != null && cdkeyDialog.isShowing()) {

                if (!ContextUtil.isContextValid("FatiguePlatform", this.context)) {
                    Logger2.warn("FatiguePlatform", "createCdkeyDialog context not invalid!!!");
                    return;
                }

                cdkeyDialog.dismiss();
                cdkeyDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The dialog ignores back presses and outside touches (see below), so the close icon and
        // the state changes are the only ways it goes away.
        cdkeyDialog = new Dialog(context);
        cdkeyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_input_dialog", "layout"), null);
        closeImage = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_close", "id"));
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // State 4 makes switchUiState report cdkeyFail with -1000 and dismiss the dialog.
                state = 4;// 激活码验证流程未结束，手动关闭弹框。。
                switchUiState();
                CdkeyReporter.INSTANCE.reportCloseClick(context);

            }
        });

        titleText = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_title", "id"));
        loadingLayout = view.findViewById(ResourceUtil.getResourceId(
                context, "lib_fatigue_cdkey_loading", "id"));
        contentLayout = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_layout", "id"));
        timeoutImage = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_timeout_img", "id"));
        inputEdit = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_input_edit", "id"));
        infoText = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_info_text", "id"));
        confirmButton = view.findViewById(ResourceUtil.getResourceId(context, "lib_fatigue_cdkey_confirm_button", "id"));
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The confirm button acts only in state 1 (submit the code) and state 3 (retry the
                // query); taps in any other state do nothing.
                if (state == 1) {
                    inputCode = inputEdit.getText().toString().trim();
                    // An empty or whitespace-only code leaves state at 1 and shows a toast; the
                    // confirm click is reported in both cases.
                    if (!TextUtils.isEmpty(inputCode)) {
                        // State 0 shows the loading layout inside the entry dialog while the
                        // exchange request runs.
                        state = 0;
                        switchUiState();
                        exchangeCdkey();
                    } else {
                        // 请输入激活码
                        ToastUtil2.show(context, "请输入激活码");
                    }
                    CdkeyReporter.INSTANCE.reportConfirmClick(context);
                } else if (state == 3) {// 重试
                    CdkeyReporter.INSTANCE.reportRetryClick(context);
                    NetworkUtil networkUtil = NetworkUtil.getInstance(CdkeyCertifyDialog.this.context);
                    // The network is checked again before retrying; if it is still down, state 3
                    // is shown again, and unlike showCertify no query failure is reported.
                    if (networkUtil.getNetworkType() == -1) {
                        // 提示当前网络不可用，需要您检查设备是否连上网络
                        Logger2.info("FatiguePlatform", "STATE_RETRY click Network error");
                        state = 3;
                        infoText.setText("网络连接不可用，请检查您当前的网络连接是否正常.");
                        switchUiState();
                        return;
                    }
                    state = 0;
                    switchUiState();
                    queryCdkey(true);
                }
            }
        });
        // Starting at 0 makes the first switchUiState call show the loading layout until a result
        // sets another state.
        state = 0;
        cdkeyDialog.setContentView(view);
        cdkeyDialog.setCanceledOnTouchOutside(false);
        cdkeyDialog.setCancelable(false);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window dialogwindow = cdkeyDialog.getWindow();
        if (dialogwindow != null) {
            dialogwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            lp.copyFrom(dialogwindow.getAttributes());
            // In landscape the window takes 70% of the screen width and 80% of its height; on a
            // 1920x1080 display that is 1344x864 pixels.
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // 根据横屏，调整弹窗大小
                WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(context.WINDOW_SERVICE);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
                lp.width = (int) (displayMetrics.widthPixels * 0.7F); //定义宽度
                lp.height = (int) (displayMetrics.heightPixels * 0.8F); //定义高度
            } else {
                // In portrait the window is full width and 320dp tall, converted to pixels for
                // this device.
                lp.width = WindowManager.LayoutParams.MATCH_PARENT; //定义宽度
                lp.height = ResourceUtil.dpToPx(context, 320); //定义高度
            }
            if (dialogWidth != 0 && dialogHeight != 0) {
                Logger2.info("FatiguePlatform", "mDialogWidth=" + dialogWidth + " mDialogHeight=" + dialogHeight);
                lp.width = dialogWidth;//定义宽度
                lp.height = dialogHeight;//定义高度
            }
            Logger2.info("FatiguePlatform", "lp.width=" + lp.width + " lp.height=" + lp.height);
            dialogwindow.setAttributes(lp);
            // The fullscreen flag keeps the status bar hidden while the dialog is up; the enter
            // animation style is looked up by resource name.
            dialogwindow.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            dialogwindow.setWindowAnimations(ResourceUtil.getResourceId(context, "LibFatigueCdkeyDialog_EnterAnimationDialog", "style"));
        }
    }

    /**
     * Sends the check-required query and maps its outcome to a state. Every branch ends in
     * switchUiState, either directly or through showError.
     */
    private void queryCdkey(boolean requestForeground) {
        // With no appKey, the dialog closes through state 2 after a toast, and no callback is
        // invoked.
        if (TextUtils.isEmpty(appKey)) {
            ToastUtil2.show(context, "Please init first!!!");
            state = 2;
            switchUiState();
            return;
        }

        CdkeyQueryApi.create(context, appId, serverId, appKey, userId, token, new ResultCallback<QueryCdkey>() {

            @Override
            public void onSuccess(QueryCdkey bean, String msg) {

                Logger2.info("FatiguePlatform", "QueryCdkeyTask onSuccess code=" + GsonUtil.toJson(bean) + ", msg=" + msg + ", requestForeground=" + requestForeground);
                if (bean != null && bean.getResult() != null) {
                    int openActCode = bean.getResult().getOpenActCode();
                    // Only openActCode 1 asks for a code; any other value counts as a pass.
                    if (openActCode == 1) {// 需要验证激活码
                        state = 1;
                        String info = !TextUtils.isEmpty(bean.getResult().getActCodePrompt()) ? bean.getResult().getActCodePrompt() : "需要激活账号才可以登录，请输入激活码";
                        infoText.setText(info);
                        CdkeyReporter.INSTANCE.reportInputShow(context);
                    } else {
                        // The pass is reported and cached before switchUiState dismisses the
                        // dialog in state 2.
                        state = 2;
                        if (callback != null) {
                            callback.cdkeyPass(0, "激活成功");
                        }
                        // 记录本次验证的用户id、serverid
                        cacheCdkey(userId, serverId);
                    }
                } else {
                    // 显示激活失败弹窗
                    state = 3;
                    // A response with no bean or no result is shown as an error with the server
                    // message and reported with code 0.
                    showError(-1, msg);
                    CdkeyReporter.INSTANCE.reportQueryFail(context, msg, 0);
                }
                switchUiState();
            }

            @Override
            public void onFail(int code, String msg) {
                // 激活失败，显示错误码和错误信息
                Logger2.info("FatiguePlatform", "QueryCdkeyTask onFail code=" + code + " msg=" + msg + " \n requestForeground=" + requestForeground);
                // onFail and onError behave the same: state 3 is set first because showError ends
                // by calling switchUiState.
                state = 3;
                showError(code, msg);
                CdkeyReporter.INSTANCE.reportQueryFail(context, msg, code);
            }

            @Override
            public void onError(int code, String msg) {
                // 激活失败，显示错误码和错误信息
                Logger2.info("FatiguePlatform", "QueryCdkeyTask onError code=" + code + " msg=" + msg + " \n requestForeground=" + requestForeground);
                state = 3;
                showError(code, msg);
                CdkeyReporter.INSTANCE.reportQueryFail(context, msg, code);
            }

        }).execute();
    }

    /**
     * Replaces any earlier entry, so only one user and server pair is remembered at a time.
     */
    private void cacheCdkey(String userId, int serverId) {
        cacheInfo = new CdkeyCacheInfo(userId, serverId);
    }

    /**
     * Code -5 always gets the timeout text, even if msg is set; any other code shows msg, or the
     * default service-error text when msg is empty (code 500 with no message gives the default).
     */
    private void showError(int code, String msg) {
        String info = "服务异常";

        if (code == -5) {// 网络链接超时
            info = "网络链接超时";
        } else {
            if (!TextUtils.isEmpty(msg)) {
                info = msg;
            }
        }
        infoText.setText(info);
        switchUiState();
    }

    /**
     * Checks the network, then sends the entered code. On success it reports the pass and closes
     * the dialog; on failure it returns to the input state so the user can try again.
     */
    private void exchangeCdkey() {
        NetworkUtil networkUtil = NetworkUtil.getInstance(this.context);
        // With no connection the dialog goes back to state 1 with a toast and no callback, so the
        // user can tap confirm again.
        if (networkUtil.getNetworkType() == -1) {
            // 提示当前网络不可用，需要您检查设备是否连上网络
            Logger2.info("FatiguePlatform", "showCertifyDialog Network error");
            ToastUtil2.show(this.context, "网络连接不可用，请检查您当前的网络连接是否正常.");
            state = 1;
            switchUiState();
            return;
        }

        CdkeyExchangeApi.create(context, appId, serverId, appKey, userId, token, inputCode, new ResultCallback<BaseResponseCommon>() {

            @Override
            public void onSuccess(BaseResponseCommon bean, String msg) {

                Logger2.info("FatiguePlatform", "ExchangeCdkeyTask onSuccess code=" + GsonUtil.toJson(bean) + " msg=" + msg);
                // The callback is told of the pass before the dialog closes, the toast shows and
                // the pass is cached.
                if (callback != null) {
                    callback.cdkeyPass(0, "激活成功");
                }
                // 激活成功，关闭弹窗，需要缓存激活成功信息
                state = 2;
                switchUiState();
                // 弹框提示
                if (showToast) {
                    if (TextUtils.isEmpty(msg)) {
                        ToastUtil2.show(context, "激活成功");
                    } else {
                        ToastUtil2.show(context, msg);
                    }
                }
                CdkeyReporter.INSTANCE.reportExchangeSuccess(context, userId, inputCode);

                // 记录，cacheInfo
                cacheCdkey(userId, serverId);
            }

            @Override
            public void onFail(int code, String msg) {

                Logger2.info("FatiguePlatform", "doCdkeyVadliate onFail code=" + code + " msg=" + msg);
                notifyFail(code, msg);
                CdkeyReporter.INSTANCE.reportExchangeFail(context, userId, inputCode);
            }

            @Override
            public void onError(int code, String msg) {

                Logger2.info("FatiguePlatform", "doCdkeyVadliate onError code=" + code + " msg=" + msg);
                // Codes -5, -3 and -2 become code 10000 with the verification-timeout message
                // before reaching the callback; all other codes pass through unchanged.
                if (code == -5
                        || code == -3
                        || code == -2) {
                    code = 10000;
                    msg = "激活失败，验证超时，请稍后重试";
                }
                notifyFail(code, msg);
                CdkeyReporter.INSTANCE.reportExchangeFail(context, userId, inputCode);
            }
        }).execute();
    }

    /**
     * Every failed exchange reports cdkeyFail, shows a toast if enabled, and returns the dialog to
     * state 1, so it stays open for another attempt.
     */
    private void notifyFail(int code, String msg) {
        if (callback != null) {
            callback.cdkeyFail(code, msg);
        }
        if (showToast) {
            if (TextUtils.isEmpty(msg)) {
                // An empty or null message is turned into an empty string before it is passed to
                // the toast.
                msg = "";
            }
            ToastUtil2.show(context, msg);
        }
        state = 1;
        switchUiState();
    }

    /**
     * 0，正在做软件激活（请输入激活码, 重试）
     * 1，需要输入激活码，（请输入激活码）
     * 2，激活成功 关闭弹窗 3，激活失败弹窗提示（网络错误，重试）
     * 4，激活码验证异常，点击差号手动关闭
     */
    private void switchUiState() {
        // Runs on every state change: it clears validating, dismisses the loading dialog and shows
        // the entry dialog, even for states 2 and 4, which then dismiss it in their branch.
        validating = false;
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (cdkeyDialog != null) {

            // If the context is invalid, the method returns before any layout change, and state
            // keeps its new value.
            if (!ContextUtil.isContextValid("FatiguePlatform", this.context)) {
                Logger2.warn("FatiguePlatform", "switchUiSate context not invalid!!!");
                return;
            }

            cdkeyDialog.show();
        }
        switch (state) {
            // Hiding the close icon while a request runs means the user cannot cancel in the
            // middle of a query or exchange.
            case 0: {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("激活码");
                closeImage.setVisibility(View.GONE);
                loadingLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);
                break;
            }
            case 1: {
                titleText.setVisibility(View.VISIBLE);
                titleText.setText("填写激活码");
                closeImage.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.VISIBLE);
                timeoutImage.setVisibility(View.GONE);
                confirmButton.setText("确认");

                // This fixed text is written every time state 1 is shown, so it is the text the
                // input layout ends up with.
                String info = "需要激活账号才可以登录，请输入激活码";
                infoText.setText(info);
                break;
            }
            // State 2 only closes the dialog; whoever set state 2 has already invoked any
            // callback.
            case 2: {
                if (cdkeyDialog != null && cdkeyDialog.isShowing()) {

                    if (!ContextUtil.isContextValid("FatiguePlatform", this.context)) {
                        Logger2.warn("FatiguePlatform", "switchUiSate context not invalid!!!");
                        return;
                    }

                    cdkeyDialog.dismiss();
                }
                break;
            }
            // Title and input are hidden and the button becomes retry; infoText keeps the error
            // text the caller wrote before switching.
            case 3: {
                titleText.setVisibility(View.INVISIBLE);
                closeImage.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.GONE);
                timeoutImage.setVisibility(View.VISIBLE);
                confirmButton.setText("重试");
                break;
            }
            // State 4 reports the cancellation to the callback with code -1000 before closing.
            case 4:
                if (callback != null) {
                    callback.cdkeyFail(-1000, "激活过程已取消，请稍后重试。");
                }
                if (cdkeyDialog != null && cdkeyDialog.isShowing()) {

                    if (!ContextUtil.isContextValid("FatiguePlatform", this.context)) {
                        Logger2.warn("FatiguePlatform", "switchUiSate context not invalid!!!");
                        return;
                    }

                    cdkeyDialog.dismiss();
                }
                break;
            default: {
                if (cdkeyDialog != null && cdkeyDialog.isShowing()) {

                    if (!ContextUtil.isContextValid("FatiguePlatform", this.context)) {
                        Logger2.warn("FatiguePlatform", "switchUiSate context not invalid!!!");
                        return;
                    }

                    cdkeyDialog.dismiss();
                }
                break;
            }
        }
    }

    /**
     * Callback-only version of the query. It shares cacheInfo with the dialog but does not clear
     * the cache or touch validating, state or any views.
     */
    public void queryActCode(Context context,
                             int appId, String appKey, int serverId, IQueryActCodeCallback queryActive) {
        if (cacheInfo != null && !TextUtils.isEmpty(cacheInfo.getUserId())
                && cacheInfo.getUserId().equals(OneUtil.getUserId()) && cacheInfo.getServerId() == serverId) {

            // 已经激活成功返回
            Logger2.info("FatiguePlatform", "queryActCode cache query");
            if (queryActive != null) {
                // The boolean is true only when the server asks for a code; a cached pass reports
                // false with code 0.
                queryActive.onQuerySuccess(false, 0, "激活成功");
            }
            return;
        }
        NetworkUtil networkUtil = NetworkUtil.getInstance(context);
        if (networkUtil.getNetworkType() == -1) {
            // 提示当前网络不可用，需要您检查设备是否连上网络
            Logger2.info("FatiguePlatform", "queryActCode Network error");
            if (queryActive != null) {
                queryActive.onQueryFail(-1, "网络连接不可用，请检查您当前的网络连接是否正常.");
            }
            return;
        }

        CdkeyQueryApi.create(context, appId, serverId, appKey, OneUtil.getUserId(), OneUtil.getToken(),
                new ResultCallback<QueryCdkey>() {

                    @Override
                    public void onSuccess(QueryCdkey bean, String msg) {

                        Logger2.info("FatiguePlatform", "queryActCode onSuccess code=" + GsonUtil.toJson(bean) + ", msg=" + msg);
                        if (bean != null && bean.getResult() != null) {
                            int openActCode = bean.getResult().getOpenActCode();
                            if (openActCode == 1) {// 需要验证激活码
                                if (queryActive != null) {
                                    // The message comes from the response msg, falling back to the
                                    // fixed prompt when msg is empty.
                                    queryActive.onQuerySuccess(true, 0, TextUtils.isEmpty(msg) ? "需要激活账号才可以登录，请输入激活码" : msg);
                                }
                            } else {
                                if (queryActive != null) {
                                    queryActive.onQuerySuccess(false, 0, TextUtils.isEmpty(msg) ? "激活成功" : msg);
                                }
                                // 记录本次验证的用户id、serverid
                                cacheCdkey(OneUtil.getUserId(), serverId);
                            }
                        } else {
                            if (queryActive != null) {
                                queryActive.onQueryFail(-1, TextUtils.isEmpty(msg) ? "服务异常" : msg);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // 激活失败，显示错误码和错误信息
                        Logger2.info("FatiguePlatform", "queryActCode onFail code=" + code + " msg=" + msg);
                        if (queryActive != null) {
                            queryActive.onQueryFail(code, TextUtils.isEmpty(msg) ? "服务异常" : msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // 激活失败，显示错误码和错误信息
                        Logger2.info("FatiguePlatform", "queryActCode onError code=" + code + " msg=" + msg);
                        if (queryActive != null) {
                            // Codes -5, -3 and -2 get the network-timeout message, but the code
                            // itself is passed on unchanged, unlike exchangeCdkey, which rewrites
                            // it to 10000.
                            if (code == -5
                                    || code == -3
                                    || code == -2) {
                                msg = "网络链接超时";
                            }
                            queryActive.onQueryFail(code, TextUtils.isEmpty(msg) ? "服务异常" : msg);
                        }
                    }

                }).execute();
    }

    /**
     * Callback-only exchange. An empty code fails with -1 before any network check, and a success
     * caches the pass for the current user and this server.
     */
    public void exchangeActCode(Context context,
                                int appId, String appKey, int serverId, String activeCode,
                                IExchangeActCodeCallback exchangeActive) {

        if (TextUtils.isEmpty(activeCode)) {
            if (exchangeActive != null) {
                exchangeActive.onExchangeFail(-1, "请输入激活码后再试");
            }
            return;
        }
        NetworkUtil networkUtil = NetworkUtil.getInstance(context);
        if (networkUtil.getNetworkType() == -1) {
            // 提示当前网络不可用，需要您检查设备是否连上网络
            Logger2.info("FatiguePlatform", "showCertifyDialog Network error");
            if (exchangeActive != null) {
                exchangeActive.onExchangeFail(-1, "网络连接不可用，请检查您当前的网络连接是否正常.");
            }
            return;
        }

        CdkeyExchangeApi.create(context, appId, serverId, appKey, OneUtil.getUserId(), OneUtil.getToken(),
                activeCode, new ResultCallback<BaseResponseCommon>() {

                    @Override
                    public void onSuccess(BaseResponseCommon bean, String msg) {

                        Logger2.info("FatiguePlatform", "exchangeActCode onSuccess code=" + GsonUtil.toJson(bean) + " msg=" + msg);
                        if (exchangeActive != null) {
                            exchangeActive.onExchangeSuccess();
                        }
                        // 记录，cacheInfo
                        cacheCdkey(OneUtil.getUserId(), serverId);
                    }

                    @Override
                    public void onFail(int code, String msg) {

                        Logger2.info("FatiguePlatform", "exchangeActCode onFail code=" + code + " msg=" + msg);
                        if (exchangeActive != null) {
                            exchangeActive.onExchangeFail(code, TextUtils.isEmpty(msg) ? "服务异常" : msg);
                        }
                    }

                    @Override
                    public void onError(int code, String msg) {

                        Logger2.info("FatiguePlatform", "exchangeActCode onError code=" + code + " msg=" + msg);
                        if (code == -5
                                || code == -3
                                || code == -2) {
                            // Only the message is replaced for these timeout codes; the caller
                            // still receives the original code.
                            msg = "激活失败，验证超时，请稍后重试";
                        }
                        if (exchangeActive != null) {
                            exchangeActive.onExchangeFail(code, TextUtils.isEmpty(msg) ? "服务异常" : msg);
                        }
                    }
                }).execute();
    }

    /**
     * Affects only the toasts of the dialog flow's exchange; the callback-only methods never show
     * toasts.
     */
    public void setShowToast(boolean showToast) {
        this.showToast = showToast;
    }
}
