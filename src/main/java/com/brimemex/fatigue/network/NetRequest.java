package com.brimemex.fatigue.network;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.util.GsonUtil;

import java.nio.charset.StandardCharsets;

/**
 * A GET of the url (which carries the parameters); the JSON reply is parsed into the result class.
 */
public class NetRequest<T> extends Request<T> {
    private final Response.Listener<T> listener;
    private final Class<T> resultClass;

    private NetRequest(Builder<T> builder) {
        // Always GET, so every parameter must already be in the url.
        super(Method.GET, builder.url, builder.errorListener);
        listener = builder.listener;
        resultClass = builder.resultClass;
        setTag(builder.tag);
        // Replies are never cached, so each request reaches the server even though the queue has a
        // disk cache.
        setShouldCache(false);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Read as UTF-8 whatever charset the response headers name.
            String json = new String(response.data, StandardCharsets.UTF_8);
            return Response.success(GsonUtil.fromJson(json, resultClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (RuntimeException e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    public static class Builder<T> {
        private String tag;
        private String url;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;
        private Class<T> resultClass;

        public Builder<T> setTag(String tag) {
            this.tag = tag;
            return this;
        }

        /**
         * The parameters are already in the url.
         */
        public Builder<T> setCommon(RequestCommon common) {
            return this;
        }

        public Builder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder<T> setListener(Response.Listener<T> listener) {
            this.listener = listener;
            return this;
        }

        public Builder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public Builder<T> setResultClass(Class<T> resultClass) {
            this.resultClass = resultClass;
            return this;
        }

        public NetRequest<T> build() {
            return new NetRequest<>(this);
        }
    }
}
