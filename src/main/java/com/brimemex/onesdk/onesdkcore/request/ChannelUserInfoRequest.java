/*
 * Uploads the channel user info with no spinner, adding the current user id and a millisecond
 * timestamp. On response code 0 it caches the uploaded info as a string in private
 * SharedPreferences. execute skips the upload when there is no usable info or when the cached
 * string equals the current one, so unchanged info is sent only once. Because BaseRequest excludes
 * this class, its failures trigger no analytics upload and no domain switch; they are only logged
 * here.
 */
package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.VolleyError;
import com.brimemex.onesdk.onesdkcore.bean.RequestChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.ResponseCommon;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ChannelUserInfoRequest extends BaseRequest<ResponseCommon> {
    private static final String TAG = "f";
    /**
     * Stays null unless the given info has both a channel uid and need-info. A null makes execute
     * return before buildRequest, which reads this field without a check.
     */
    private OneSDKChannelUserInfo userInfo;

    public ChannelUserInfoRequest(Activity context, OneSDKChannelUserInfo userInfo) {
        // A null message means the upload runs with no progress dialog.
        super(context, DownloadParams.getChannelUserInfoUrl(), ResponseCommon.class, null);
        if (null != userInfo && !userInfo.isChannelUidEmpty() && !userInfo.isNeedInfoEmpty()) {
            this.userInfo = userInfo.cloneSelf();
        }
    }

    /**
     * Returns null when nothing has been saved. No string equals null, so the first execute always
     * uploads.
     */
    private String readRealName(Context context) {
        return context
                .getSharedPreferences("onesdk_user_info", Context.MODE_PRIVATE)
                .getString("realname", null);
    }

    private void saveRealName(Context context, OneSDKChannelUserInfo userInfo) {
        if (null == userInfo) {
            return;
        }
        SharedPreferences.Editor editor =
                context.getSharedPreferences("onesdk_user_info", Context.MODE_PRIVATE).edit();
        editor.putString("realname", userInfo.userInfoToString());
        // commit writes synchronously, so the cached value is in place before a later execute
        // compares against it.
        editor.commit();
    }

    @Override
    protected void onError(VolleyError error) {
        LogUtil.d(TAG, "onError\uff1a" + error);
    }

    @Override
    protected void onSuccess(ResponseCommon response) {
        // Only code 0 caches the info; any other code leaves the old cache, so the next execute
        // retries. A save exception is printed and swallowed.
        if (response.getCode() == 0) {
            try {
                saveRealName(activity, userInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        LogUtil.d(TAG, "onNetworkError\uff1a" + msg);
    }

    @Override
    public void execute() {
        // With no usable info, nothing is sent and no hook runs; cancel only stops the idle
        // requester.
        if (null == userInfo) {
            cancel();
            return;
        }
        // Skip the upload when the same info was already saved
        if (userInfo.userInfoToString().equals(readRealName(activity))) {
            cancel();
            return;
        }
        super.execute();
    }

    @Override
    public RequestCommon buildRequest() {
        RequestChannelUserInfo channelUserInfo = new RequestChannelUserInfo();
        channelUserInfo.setUid(OneSDKManager.getInstance().getUserId());
        // A fresh timestamp is taken on each build, so two builds send different values.
        channelUserInfo.setT(System.currentTimeMillis());
        if (!userInfo.isChannelUidEmpty()) {
            channelUserInfo.setChannelUid(userInfo.getChannelUid());
        }
        if (!userInfo.isSexEmpty()) {
            channelUserInfo.setSex(userInfo.getSex());
        }
        if (!userInfo.isRealNameAuthEmpty()) {
            channelUserInfo.setRealNameAuth(userInfo.getRealNameAuth());
        }
        if (!userInfo.isAdultEmpty()) {
            channelUserInfo.setAdult(userInfo.getAdult());
        }
        if (!userInfo.isBirthdayEmpty()) {
            channelUserInfo.setBirthday(userInfo.getBirthday());
        }
        if (!userInfo.isAgeEmpty()) {
            channelUserInfo.setAge(userInfo.getAge());
        }
        if (!userInfo.isPiEmpty()) {
            channelUserInfo.setPi(userInfo.getPi());
        }
        // The extra map is copied before channelVersion is added, so the info object's own map is
        // left unchanged. For example, extra {a=1} is sent as {a=1, channelVersion=<value>}.
        Map<String,String> extraJson = new HashMap(userInfo.getExtraJson());
        extraJson.put("channelVersion", String.valueOf(OneSDKManager.getInstance().getChannelVersion()));
        channelUserInfo.setExtra(extraJson);
        return channelUserInfo;
    }
}
