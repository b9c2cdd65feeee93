/*
 * Stand-in for the publisher's gift-code component (not served): it POSTs the caller's fields,
 * form-encoded, to the given redeem API URL with the client id "cid", the game id or client sign,
 * and "sign" = MD5 hex of the values in key order followed by cKey; it answers the listener on the
 * main thread from the API's {"code","message","data"} envelope (code 0 is success).
 */
package com.wellevia.component.gcode;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.wellevia.component.gcode.callback.OnRedeemListener;
import com.wellevia.component.gcode.callback.OnRolesListener;
import com.wellevia.component.gcode.model.RoleBean;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Consumer;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GCodeManager {
    private static final int NET_ERROR = -1;
    private static final GCodeManager INSTANCE = new GCodeManager();
    // a redemption is not repeated on a dropped connection
    private final OkHttpClient client = new OkHttpClient.Builder().retryOnConnectionFailure(false).build();
    private final Gson gson = new Gson();

    public static GCodeManager getInstance() {
        return INSTANCE;
    }

    public void redeemCodeVerifyWithRoleId(Context context, String url, String cid, String cKey, String gameId,
                                           Map<String, String> params, OnRedeemListener listener) {
        TreeMap<String, String> fields = new TreeMap<>(params);
        fields.put("cid", cid);
        fields.put("gameId", gameId);
        post(url, fields, cKey, listener::onFail, data -> listener.onSuccess());
    }

    public void getRolesWithServerId(Context context, String url, String cid, String cKey, String csign,
                                     Map<String, String> params, OnRolesListener listener) {
        TreeMap<String, String> fields = new TreeMap<>(params);
        fields.put("cid", cid);
        fields.put("csign", csign);
        post(url, fields, cKey, listener::onFail, data -> {
            List<RoleBean> roles = gson.fromJson(data.get("data"), new TypeToken<List<RoleBean>>() {
            }.getType());
            listener.onSuccess(roles);
        });
    }

    interface Failure {
        void onFail(int code, String message);
    }

    private void post(String url, TreeMap<String, String> fields, String cKey, Failure failure, Consumer<JsonObject> success) {
        StringBuilder signed = new StringBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            String value = field.getValue() == null ? "" : field.getValue();
            signed.append(value);
            form.add(field.getKey(), value);
        }
        form.add("sign", md5(signed.append(cKey).toString()));
        Handler main = new Handler(Looper.getMainLooper());
        client.newCall(new Request.Builder().url(url).post(form.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> failure.onFail(NET_ERROR, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() == null ? "" : response.body().string();
                JsonObject answer;
                try {
                    answer = gson.fromJson(body, JsonObject.class);
                } catch (RuntimeException e) {
                    answer = null;
                }
                JsonObject result = answer;
                main.post(() -> {
                    if (result == null || !result.has("code")) {
                        failure.onFail(NET_ERROR, "HTTP " + response.code());
                    } else if (result.get("code").getAsInt() != 0) {
                        failure.onFail(result.get("code").getAsInt(), result.has("message") ? result.get("message").getAsString() : "");
                    } else {
                        success.accept(result);
                    }
                });
            }
        });
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
