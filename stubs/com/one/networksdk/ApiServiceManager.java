/*
 * Stand-in for the publisher's network SDK (not served): a small wrapper that builds Retrofit
 * services over OkHttp with Gson, honouring a service's @Interceptors and @Timeout. Services that
 * call relative paths get a base URL on this machine; their interceptors rewrite it as they need.
 */
package com.one.networksdk;

import android.content.Context;
import android.util.Log;

import com.one.networksdk.annotations.Interceptors;
import com.one.networksdk.annotations.Timeout;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiServiceManager {
    private static final String DEFAULT_BASE_URL = "http://127.0.0.1/";
    private static final ApiServiceManager INSTANCE = new ApiServiceManager();
    private final Map<Class<?>, Object> services = new HashMap<>();
    private boolean debugMode;

    public static ApiServiceManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, InitConfig config) {
        debugMode = config.debugMode;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T obtainService(Class<T> service) {
        Object cached = services.get(service);
        if (cached == null) {
            cached = buildRetrofit(service).create(service);
            services.put(service, cached);
        }
        return (T) cached;
    }

    private Retrofit buildRetrofit(Class<?> service) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        Timeout timeout = service.getAnnotation(Timeout.class);
        if (timeout != null && timeout.value().length >= 3) {
            client.connectTimeout(timeout.value()[0], TimeUnit.MILLISECONDS)
                    .readTimeout(timeout.value()[1], TimeUnit.MILLISECONDS)
                    .writeTimeout(timeout.value()[2], TimeUnit.MILLISECONDS);
        }
        Interceptors interceptors = service.getAnnotation(Interceptors.class);
        if (interceptors != null) {
            for (Class<?> type : interceptors.value()) {
                try {
                    client.addInterceptor((Interceptor) type.getDeclaredConstructor().newInstance());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("cannot create interceptor " + type.getName(), e);
                }
            }
        }
        if (debugMode) {
            client.addInterceptor(chain -> {
                Log.d("ApiServiceManager", chain.request().method() + " " + chain.request().url());
                return chain.proceed(chain.request());
            });
        }
        return new Retrofit.Builder()
                .baseUrl(DEFAULT_BASE_URL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
