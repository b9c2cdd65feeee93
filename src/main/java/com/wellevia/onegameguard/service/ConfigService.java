package com.wellevia.onegameguard.service;

import com.wellevia.onegameguard.bean.ConfigResult;
import com.wellevia.onegameguard.bean.CosConfigResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The guard's log-config API.
 */
public interface ConfigService {

    @GET
    Call<ConfigResult> getConfig(@Url String url, @QueryMap Map<String, String> params);

    @GET
    Call<CosConfigResult> getCosConfig(@Url String url, @QueryMap Map<String, String> params);
}
