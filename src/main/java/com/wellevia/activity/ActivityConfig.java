package com.wellevia.activity;

import com.wellevia.activity.callback.ResultCallBack;

import java.util.Map;

/**
 * The settings the game hands to ActivitySDK.init.
 */
public class ActivityConfig {
    public String mAppId;
    /** Secret that signs the SDK's requests for mAppId. */
    public String mSecret;
    /**
     * Passed to GlobalInfoManager at init.
     */
    public int mChannel;
    public String mChannelId;
    public String mMediaId;
    public String mLanguage;
    public boolean mOpenAndroid13PermissionName;
    /** Other app ids an activity may use, with the secret of each. */
    public Map<String, String> mSignatureInfo;
    /**
     * Receives the page calls that are forwarded to the game; the game answers through the
     * callback.
     */
    public OnJsActionListener mOnJsActionListener;

    public interface OnJsActionListener {
        void onJsAction(String json, ResultCallBack callBack);
    }
}
