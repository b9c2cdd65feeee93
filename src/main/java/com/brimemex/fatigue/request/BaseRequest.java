package com.brimemex.fatigue.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.redeem.net.RequestManager;

/**
 * One request of the function SDK: execute() sends getCommon() to the url through RequestManager,
 * and the reply comes back to onSucceed or onError on the main thread.
 */
public abstract class BaseRequest<T> {
    protected RequestQueue requestQueue;
    private final Context context;
    private final String tag;
    private final String url;
    private final Class<T> clazz;

    public BaseRequest(Context context, String tag, String url, Class<T> clazz) {
        // Keeps the application context so a pending request does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.tag = tag;
        this.url = url;
        this.clazz = clazz;
        // Subclasses may use this queue directly, while execute() goes through RequestManager.
        requestQueue = RequestManager.getInstance().getRequestQueue(context);
    }

    public void execute() {
        // getCommon() is read here rather than in the constructor. Subclass fields are still unset
        // while this constructor runs.
        RequestManager.getInstance().request(context, tag, getCommon(), url, clazz, this::onSucceed, this::onError);
    }

    protected abstract void onSucceed(T resp);

    protected abstract void onError(VolleyError error);

    public abstract RequestCommon getCommon();
}
