package com.brimemex.onesdk.onesdkcore.net;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.nio.charset.StandardCharsets;

/**
 * A Volley request whose body is the @Expose fields of a bean as JSON, and whose answer is read
 * into a bean the same way.
 */
public class JsonRequest<T> extends Request<T> {
    private final boolean postJson;
    private final Object requestBody;
    private final Class requestClass;
    private final Class<T> responseClass;
    private final Response.Listener<T> listener;

    private JsonRequest(RequestBuilder<T> builder) {
        super(builder.method, builder.url, builder.errorListener);
        postJson = builder.postJson;
        requestBody = builder.requestBody;
        requestClass = builder.requestClass;
        responseClass = builder.responseClass;
        listener = builder.listener;
    }

    @Override
    public String getBodyContentType() {
        return postJson ? "application/json; charset=utf-8" : super.getBodyContentType();
    }

    @Override
    public byte[] getBody() {
        if (requestBody == null) {
            return null;
        }
        return JsonUtil.toJson(requestBody, requestClass).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
            return Response.success(JsonUtil.fromJson(json, responseClass), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {
        if (listener != null) {
            listener.onResponse(response);
        }
    }

    @SuppressWarnings("unchecked")
    public static class RequestBuilder<T> {
        private int method = Method.POST;
        private String url;
        private boolean postJson;
        private Object requestBody;
        private Class requestClass;
        private Class<T> responseClass;
        private Response.Listener<T> listener;
        private Response.ErrorListener errorListener;

        public RequestBuilder<T> setMethod(int method) {
            this.method = method;
            return this;
        }

        public RequestBuilder<T> setUrl(String url) {
            this.url = url;
            return this;
        }

        public RequestBuilder<T> setPostJson(boolean postJson) {
            this.postJson = postJson;
            return this;
        }

        public RequestBuilder<T> setRequestBody(Object requestBody) {
            this.requestBody = requestBody;
            return this;
        }

        public RequestBuilder<T> setRequestClass(Class requestClass) {
            this.requestClass = requestClass;
            return this;
        }

        public RequestBuilder<T> setResponseClass(Class responseClass) {
            this.responseClass = responseClass;
            return this;
        }

        public RequestBuilder<T> setListener(Response.Listener listener) {
            this.listener = listener;
            return this;
        }

        public RequestBuilder<T> setErrorListener(Response.ErrorListener errorListener) {
            this.errorListener = errorListener;
            return this;
        }

        public JsonRequest<T> build() {
            return new JsonRequest<>(this);
        }
    }
}
