package com.brimemex.fatigue.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;
import com.brimemex.fatigue.bean.RequestCommon;

/**
 * Sends requests through one Volley queue.
 */
public abstract class BaseTask {
    protected RequestQueue requestQueue;

    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public abstract <T> void request(Context context, String tag, RequestCommon common, String url,
                                     Class<T> clazz, Response.Listener<T> onSuccess,
                                     Response.ErrorListener onError);

    protected abstract String buildSign(RequestCommon common, String url);

    protected abstract void fillDevice(RequestCommon common, Context context);
}
