package com.wellevia.activity.manager;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.models.HttpHeaderProvider;
import com.wellevia.activity.redeem.EncodeUtils;
import com.wellevia.activity.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Builds the client header of the activity requests and opens the forum page.
 */
public class ClientHeaderManager {
    private static final ClientHeaderManager INSTANCE = new ClientHeaderManager();

    public static ClientHeaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * The device header of HttpHeaderProvider (with the config's channel and media ids) and the
     * user's uid and token, as Base64 of its JSON.
     */
    public static String buildHeaderData(Context context, String uid, String token, String appId) {
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        JSONObject header = HttpHeaderProvider.getInstance().getHeader(context,
                config == null ? null : config.mChannelId, config == null ? null : config.mMediaId);
        try {
            // Copied through its JSON text, so the puts below leave the provider's object
            // unchanged.
            JSONObject data = header == null ? new JSONObject() : new JSONObject(header.toString());
            data.put("appId", appId);
            // Null becomes "" because org.json's put with a null value removes the key; this way
            // uid and token are always present.
            data.put("uid", uid == null ? "" : uid);
            data.put("token", token == null ? "" : token);
            return EncodeUtils.encodeBase64String(data.toString());
        } catch (JSONException e) {
            Logger.e("buildHeaderData JSONException e = " + e.getMessage());
            // Callers get "" when the JSON cannot be built.
            return "";
        }
    }

    /**
     * Opens fileUrl with the forum parameters in its query. openType, backEnable, closeEnable and
     * layout are options of the SDK's own web page and are not used by the view it opens here.
     */
    public void openForum(Context context, String openType, String oneAppId, String fileUrl,
                          HashMap<String, String> params, boolean backEnable, boolean closeEnable,
                          String channel, String layout, ActivitySDK.OnActivityDataListener listener) {
        // Code -2 is for a missing context or URL; -1 (below) is for when no app can handle the
        // URL.
        if (context == null || TextUtils.isEmpty(fileUrl)) {
            if (listener != null) {
                listener.onFail(-2, ErrorMessageManager.getInstance().getMessage(-2));
            }
            return;
        }
        Uri.Builder builder = Uri.parse(fileUrl).buildUpon();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Parameters are encoded and appended to any query fileUrl already has, so a key
                // present in both appears twice.
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        String url = builder.build().toString();
        Logger.d("openForum openType = " + openType + ", url = " + url);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK is needed because the context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            if (listener != null) {
                // Success means the view was started, not that the page loaded.
                listener.onSuccess(url);
            }
        } catch (ActivityNotFoundException e) {
            if (listener != null) {
                listener.onFail(-1, ErrorMessageManager.getInstance().getMessage(-1));
            }
        }
    }
}
