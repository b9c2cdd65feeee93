package com.wellevia.activity.net;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request of ActivityApi to the host of its "change_base_url" header (scheme, host and
 * port; a path in the host is put before the request's path), and drops that header.
 */
public class RequestInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String baseUrl = request.header(RequestSigner.baseUrlKey);
        // Requests without the header go out unchanged.
        if (baseUrl == null) {
            return chain.proceed(request);
        }
        HttpUrl base = HttpUrl.parse(baseUrl);
        if (base == null) {
            // An unparseable header fails the call rather than sending it to the original host.
            throw new IOException("invalid base url: " + baseUrl);
        }
        // The trailing slash is cut, so base path "/v1/" and request path "/list" join as
        // "/v1/list", not "/v1//list".
        String basePath = base.encodedPath().endsWith("/")
                ? base.encodedPath().substring(0, base.encodedPath().length() - 1) : base.encodedPath();
        HttpUrl url = request.url().newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .encodedPath(basePath + request.url().encodedPath())
                .build();
        // The query is kept, and the header does not reach the server.
        return chain.proceed(request.newBuilder().url(url).removeHeader(RequestSigner.baseUrlKey).build());
    }
}
