/*
 * Sends redeem-code verification and role-list requests through GCodeManager. Each request gets a
 * parameter map and a URL built from DomainManager's redeem host plus a path chosen by isOneSdk.
 * Results from the GCodeManager callbacks are passed on to the matching ActivitySDK listener. Role
 * results are first converted from the gcode model RoleBean to this package's RoleBean by
 * toRoleBeans. No state is kept between calls.
 */
package com.wellevia.activity.redeem;

import android.content.Context;
import android.text.TextUtils;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.manager.DomainManager;
import com.wellevia.activity.models.GameUserInfo;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.component.gcode.GCodeManager;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RedeemApi2 {

    /**
     * Copies every field into a new package-level RoleBean with the same argument order; null or
     * empty input gives an empty list, never null.
     */
    public static List<RoleBean> toRoleBeans(List<com.wellevia.component.gcode.model.RoleBean> roles) {
        List<RoleBean> roleList = new ArrayList<>();
        if (roles != null && roles.size() > 0) {
            for (com.wellevia.component.gcode.model.RoleBean roleBean : roles) {
                RoleBean role = new RoleBean(roleBean.getUserId(), roleBean.getRoleId(), roleBean.getRoleName(), roleBean.getServerId(), roleBean.getServerName(), roleBean.getLev(), roleBean.getLastLogin(), roleBean.getGender(), roleBean.getOccupation());
                roleList.add(role);
            }
        }
        return roleList;
    }

    /**
     * These paths are appended to the redeem host; the "/c/" pair is used when isOneSdk is true
     * and the "/gc2/" pair otherwise.
     */
    private static final String DEFAULT_REDEEM_VERIFY_URL = "/gc2/api/redeemCode/verify";
    private static final String DEFAULT_GET_ROLES_URL = "/gc2/api/get/roles";
    private static final String ONE_SDK_REDEEM_VERIFY_URL = "/c/api/redeemCode/verify";
    private static final String ONE_SDK_GET_ROLES_URL = "/c/api/get/roles";


    public static void redeemCode(final Context context, final boolean isOneSdk, String cid, String cKey,
                                  String channelId, String gameId,
                                  String redeemCode, String extra, final ActivitySDK.OnRedeemListener callback) {
        // User id, token, role and server fields come from the stored game user info, not from
        // parameters, and are put as they are; HashMap accepts null values.
        GameUserInfo userInfo = GameUserInfoHolder.getInstance().getGameUserInfoBean(context);

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("redeemCode", redeemCode);
        paramMap.put("extra", extra);
        paramMap.put("userId", userInfo.getUid());
        paramMap.put("token", userInfo.getToken());

        paramMap.put("roleId", userInfo.getRoleId());
        paramMap.put("serverId", userInfo.getServiceId());
        paramMap.put("roleLevel", userInfo.getRoleLevel());
        paramMap.put("roleVipLevel", userInfo.getRoleVip());

        // gameLanguage and channelId are sent only when non-empty, and userType only for oneSdk,
        // so in other cases the key is absent rather than empty.
        if (!TextUtils.isEmpty(ConfigAPI.getInstance().getLanguage())) {
            paramMap.put("gameLanguage", ConfigAPI.getInstance().getLanguage());
        }

        if (!TextUtils.isEmpty(channelId)) {
            paramMap.put("channelId", channelId);
        }

        if (isOneSdk) {
            paramMap.put("userType", "oneSdk");
        }

        // The timestamp is in whole seconds: 12345678 ms becomes "12345".
        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        // The host and path are chosen together by isOneSdk; the application context is passed on,
        // and the caller's context is used only to read user info.
        GCodeManager.getInstance().redeemCodeVerifyWithRoleId(context.getApplicationContext(),
                DomainManager.getInstance().getRedeemHost(isOneSdk) + (isOneSdk ? ONE_SDK_REDEEM_VERIFY_URL : DEFAULT_REDEEM_VERIFY_URL), cid, cKey, gameId,
                paramMap, new OnRedeemListener() {
                    @Override
                    public void onFail(int code, String message) {
                        // A null callback means the result is dropped.
                        if (callback != null) {
                            callback.onFail(code, message);
                        }
                    }

                    @Override
                    public void onSuccess() {
                        if (callback != null) {
                            callback.onSuccess();
                        }
                    }
                });
    }


    /**
     * Unlike redeemCode, this takes the user identity from the uid and token parameters, and
     * passes csign to GCodeManager where redeemCode passes gameId.
     */
    public static void fetchRoles(final Context context, final boolean isOneSdk, final String cid,
                                  final String cKey,
                                  final String csign, final String uid, final String token,
                                  final String serverId, final ActivitySDK.OnRolesListener callback) {
        HashMap<String, String> paramMap = new HashMap<>();

        paramMap.put("userId", uid);
        paramMap.put("token", token);

        if (!TextUtils.isEmpty(ConfigAPI.getInstance().getLanguage())) {
            paramMap.put("gameLanguage", ConfigAPI.getInstance().getLanguage());
        }

        // The server filter is sent only when serverId is non-empty.
        if (!TextUtils.isEmpty(serverId)) {
            paramMap.put("serverId", serverId);
        }

        paramMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));

        GCodeManager.getInstance().getRolesWithServerId(context.getApplicationContext(), DomainManager.getInstance().getRedeemHost(isOneSdk) + (isOneSdk
                ? ONE_SDK_GET_ROLES_URL : DEFAULT_GET_ROLES_URL), cid, cKey, csign, paramMap, new
                OnRolesListener() {
                    @Override
                    public void onFail(int code, String message) {
                        if (callback != null) {
                            callback.onFail(code, message);
                        }
                    }

                    @Override
                    public void onSuccess(List<com.wellevia.component.gcode.model.RoleBean> roles) {
                        if (callback != null) {
                            // Roles are converted before delivery, so a null list from
                            // GCodeManager reaches the callback as an empty list.
                            callback.onSuccess(toRoleBeans(roles));
                        }
                    }
                });
    }
}
