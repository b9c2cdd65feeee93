package com.brimemex.fatigue.open;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.certify.util.ToastUtil2;
import com.brimemex.fatigue.request.ApiRequest;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.ResourceUtil;
import com.brimemex.onefunction.open.callback.IFatigueCallback.IGetCertifyInfoCallback;
import com.brimemex.onefunction.open.callback.IFatigueCallback.ISetCertifyIntentCallback;

/**
 * Anti-addiction and real-name certification. beforeRoleLogin reads the user's state;
 * afterRoleLogin checks the role in and, while it may play, sends a heartbeat every
 * heartbeatInterval seconds (paused by onStop); a ban from the server goes to the init callback
 * and the special-channel callback. The real-name dialog sends the name and id number.
 */
public enum FatigueManagerApi {
    INSTANCE;

    private Context appContext;
    private int appId;
    private int channelId;
    private String appVersion;
    private boolean hasToast;
    private IFatigueCheckCallback checkCallback;
    private IFatigueCheckCallback specialCallback;
    private FatigueManageBaseInfo baseInfo;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RequestCommon roleCommon;
    private boolean heartbeatRunning;
    private int heartbeatSeconds;
    private final Runnable heartbeat = this::sendHeartbeat;

    public void init(Context context, String appVer, int appId, String appKey, int channelId, boolean hasToast,
                     IFatigueCheckCallback callback) {
        this.appContext = context.getApplicationContext();
        this.appVersion = appVer;
        this.appId = appId;
        this.channelId = channelId;
        this.hasToast = hasToast;
        this.checkCallback = callback;
    }

    public void beforeRoleLogin(Context context, String userId, IPreLoginCallback callback) {
        request(context, "/fatigue/preLogin", common(userId), BaseInfoResponse.class, new ResultCallback<BaseInfoResponse>() {
            @Override
            public void onSuccess(BaseInfoResponse result, String msg) {
                baseInfo = result.data;
                callback.getFatigueManageBaseInfo(baseInfo);
            }

            @Override
            public void onFail(int code, String msg) {
                Logger2.warn("FatiguePlatform", "beforeRoleLogin onFail code=" + code + " msg=" + msg);
                callback.getFatigueManageBaseInfo(null);
            }

            @Override
            public void onError(int code, String msg) {
                onFail(code, msg);
            }
        });
    }

    public FatigueManageBaseInfo getFatigueManageBaseInfo() {
        return baseInfo;
    }

    public void clearFatigueManageBaseInfo() {
        baseInfo = null;
    }

    /**
     * A role that may not play (or whose check fails) gets fobidGame; one that may play gets
     * continueGame and the heartbeat starts.
     */
    public void afterRoleLogin(Context context, String userId, int serverId, String roleId, IRoleCheckCallback callback) {
        stopHeartbeat();
        if (appContext == null) {
            appContext = context.getApplicationContext();
        }
        RequestCommon common = common(userId);
        common.setServerId(serverId);
        common.setRoleId(roleId);
        request(context, "/fatigue/roleLogin", common, BaseInfoResponse.class, new ResultCallback<BaseInfoResponse>() {
            @Override
            public void onSuccess(BaseInfoResponse result, String msg) {
                baseInfo = result.data;
                if (baseInfo.getStatus() == 0) {
                    roleCommon = common;
                    callback.continueGame();
                    startHeartbeat();
                } else {
                    toast(baseInfo.getBannedReason());
                    callback.fobidGame();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                Logger2.warn("FatiguePlatform", "afterRoleLogin onFail code=" + code + " msg=" + msg);
                toast(msg);
                callback.fobidGame();
            }

            @Override
            public void onError(int code, String msg) {
                onFail(code, msg);
            }
        });
    }

    public void afterRoleLogout() {
        stopHeartbeat();
        if (roleCommon != null && appContext != null) {
            request(appContext, "/fatigue/roleLogout", roleCommon, BaseInfoResponse.class, new ResultCallback<BaseInfoResponse>() {
                @Override
                public void onSuccess(BaseInfoResponse result, String msg) {
                    Logger2.info("FatiguePlatform", "afterRoleLogout " + msg);
                }

                @Override
                public void onFail(int code, String msg) {
                    Logger2.warn("FatiguePlatform", "afterRoleLogout onFail code=" + code + " msg=" + msg);
                }

                @Override
                public void onError(int code, String msg) {
                    onFail(code, msg);
                }
            });
        }
        roleCommon = null;
    }

    public void onStart() {
        if (roleCommon != null && !heartbeatRunning) {
            startHeartbeat();
        }
    }

    public void onStop() {
        stopHeartbeat();
    }

    public void setFatigueCheckForSpecialChannels(IFatigueCheckCallback callback) {
        this.specialCallback = callback;
    }

    private void startHeartbeat() {
        heartbeatRunning = true;
        if (baseInfo != null) {
            heartbeatSeconds = baseInfo.getNewHeartbeatInterval() > 0 ? baseInfo.getNewHeartbeatInterval() : baseInfo.getHeartbeatInterval();
        }
        handler.removeCallbacks(heartbeat);
        handler.postDelayed(heartbeat, Math.max(heartbeatSeconds, 1) * 1000L);
    }

    private void stopHeartbeat() {
        heartbeatRunning = false;
        handler.removeCallbacks(heartbeat);
    }

    private void sendHeartbeat() {
        RequestCommon common = roleCommon;
        if (common == null) {
            return;
        }
        request(appContext, "/fatigue/heartbeat", common, BaseInfoResponse.class, new ResultCallback<BaseInfoResponse>() {
            @Override
            public void onSuccess(BaseInfoResponse result, String msg) {
                if (common != roleCommon || !heartbeatRunning) {
                    return;
                }
                baseInfo = result.data;
                if (baseInfo.getStatus() == 0) {
                    if (!TextUtils.isEmpty(baseInfo.getBreakNotice())) {
                        toast(baseInfo.getBreakNotice());
                        notifyCheck(true);
                    }
                    startHeartbeat();
                } else {
                    stopHeartbeat();
                    roleCommon = null;
                    toast(baseInfo.getBannedReason());
                    notifyCheck(false);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                onError(code, msg);
            }

            /**
             * A lost heartbeat is sent again at the next beat.
             */
            @Override
            public void onError(int code, String msg) {
                Logger2.warn("FatiguePlatform", "heartbeat code=" + code + " msg=" + msg);
                if (common == roleCommon && heartbeatRunning) {
                    startHeartbeat();
                }
            }
        });
    }

    private void notifyCheck(boolean continueGame) {
        for (IFatigueCheckCallback callback : new IFatigueCheckCallback[]{checkCallback, specialCallback}) {
            if (callback == null) {
                continue;
            }
            if (continueGame) {
                callback.continueGame(baseInfo);
            } else {
                callback.fobidGame(baseInfo);
            }
        }
    }

    private void toast(String msg) {
        if (hasToast && !TextUtils.isEmpty(msg) && appContext != null) {
            ToastUtil2.show(appContext, msg);
        }
    }

    /**
     * status 1: certified; 0: not.
     */
    public void getCertifyInfo(Context context, String userId, int channelId, IGetCertifyInfoCallback callback) {
        request(context, "/certify/info", common(userId), CertifyResponse.class, new ResultCallback<CertifyResponse>() {
            @Override
            public void onSuccess(CertifyResponse result, String msg) {
                callback.getCertifyInfo(result.data.status, result.data.info);
            }

            @Override
            public void onFail(int code, String msg) {
                callback.getCertifyInfo(code, msg);
            }

            @Override
            public void onError(int code, String msg) {
                callback.getCertifyInfo(code, msg);
            }
        });
    }

    /**
     * The real-name dialog: result 0 once the server accepts the name and id number, -1 when the
     * user closes it.
     */
    public void setCertifyIntent(Activity activity, String userId, int channelId, String token, ISetCertifyIntentCallback callback) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(activity, ResourceUtil.getResourceId(activity, "lib_fatigue_certify_input_real_name_info", "layout"), null);
        EditText nameEdit = view.findViewById(ResourceUtil.getResourceId(activity, "lib_certify_input_name_edit", "id"));
        EditText idEdit = view.findViewById(ResourceUtil.getResourceId(activity, "lib_certify_input_card_num_edit", "id"));
        TextView tips = view.findViewById(ResourceUtil.getResourceId(activity, "lib_certify_input_info_tips", "id"));
        View confirm = view.findViewById(ResourceUtil.getResourceId(activity, "lib_certify_input_confirm_button", "id"));
        confirm.setOnClickListener(v -> {
            String realName = nameEdit.getText().toString().trim();
            String idNumber = idEdit.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                tips.setText("请输入真实姓名");
                return;
            }
            if (TextUtils.isEmpty(idNumber)) {
                tips.setText("请输入身份证号码");
                return;
            }
            confirm.setEnabled(false);
            RequestCommon common = common(userId);
            common.setToken(token);
            common.setRealName(realName);
            common.setIdNumber(idNumber);
            request(activity, "/certify/submit", common, BaseResponseCommon.class, new ResultCallback<BaseResponseCommon>() {
                @Override
                public void onSuccess(BaseResponseCommon result, String msg) {
                    dialog.setOnCancelListener(null);
                    dialog.dismiss();
                    callback.setCertifyIntent(0);
                }

                @Override
                public void onFail(int code, String msg) {
                    confirm.setEnabled(true);
                    tips.setText(msg);
                }

                @Override
                public void onError(int code, String msg) {
                    onFail(code, "网络连接不可用，请检查您当前的网络连接是否正常.");
                }
            });
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(d -> callback.setCertifyIntent(-1));
        dialog.show();
    }

    private RequestCommon common(String userId) {
        RequestCommon common = new RequestCommon(appId, channelId);
        common.setUserId(userId);
        common.setAppVersion(appVersion);
        return common;
    }

    private <T extends BaseResponseCommon> void request(Context context, String path, RequestCommon common, Class<T> clazz,
                                                         ResultCallback<T> callback) {
        new ApiRequest<>(context, path, common, clazz, callback).execute();
    }

    static class BaseInfoResponse extends BaseResponseCommon {
        FatigueManageBaseInfo data;
    }

    static class CertifyResponse extends BaseResponseCommon {
        CertifyData data;
    }

    static class CertifyData {
        int status;
        String info;
    }
}
