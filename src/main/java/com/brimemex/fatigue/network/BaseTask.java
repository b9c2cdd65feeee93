package com.brimemex.fatigue.network;

import android.content.Context;

import java.io.File;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.brimemex.fatigue.bean.RequestCommon;

/**
 * Sends requests through one Volley queue (over HttpURLConnection).
 */
public abstract class BaseTask {
    protected RequestQueue requestQueue;

    /**
     * Created once per task on first use. Later calls reuse it whatever context they pass. Its
     * disk cache lives in lib_fatigue_volley under the app's cache directory.
     */
    public synchronized RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "lib_fatigue_volley")),
                    new BasicNetwork(new HurlStack()));
        }
        return requestQueue;
    }

    public abstract <T> void request(Context context, String tag, RequestCommon common, String url,
                                     Class<T> clazz, Response.Listener<T> onSuccess,
                                     Response.ErrorListener onError);

    protected abstract String buildSign(RequestCommon common, String url);

    protected abstract void fillDevice(RequestCommon common, Context context);
}
