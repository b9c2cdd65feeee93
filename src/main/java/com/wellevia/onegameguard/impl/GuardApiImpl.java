/*
 * Implements the public guard API by wiring the SDK together. init stores the context and
 * configuration, starts logging and the network, storage and analytics SDKs, and then fetches the
 * upload setting from the server. Lifecycle calls go to LaunchTracker for foreground counting.
 * updateUserInfo saves the user and, when ReportManager allows, schedules the anti-cheating upload
 * two seconds later. init must come first: updateUserInfo returns early while no context is held,
 * and the scheduled tasks read what init saved.
 */
package com.wellevia.onegameguard.impl;

import android.app.Application;
import android.content.Context;

import com.one.networksdk.ApiServiceManager;
import com.wellevia.dfga.sdk.AccessType;
import com.wellevia.dfga.sdk.DfgaConfig;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.onegameguard.GuardApi;
import com.wellevia.onegameguard.InitConfig;
import com.wellevia.onegameguard.SDKTYPE;
import com.wellevia.onegameguard.UserInfoConfig;
import com.wellevia.onegameguard.bean.ConfigResult;
import com.wellevia.onegameguard.bean.UploadConfig;
import com.wellevia.onegameguard.core.LaunchTracker;
import com.wellevia.onegameguard.core.log.LogHelper;
import com.wellevia.onegameguard.core.report.ReportManager;
import com.wellevia.onegameguard.service.ConfigService;
import com.wellevia.onegameguard.utils.ContextHolder;
import com.wellevia.onegameguard.utils.PreferenceUtils;
import com.wellevia.onegameguard.utils.json.JsonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.wpsdkwpsdk.cos.api.CosManager;
import com.wpsdkwpsdk.cos.config.AppConfig;

import java.util.HashMap;
import java.util.Map;

public class GuardApiImpl implements GuardApi {

    @Override
    public void onStart() {
        LaunchTracker.getInstance().onStart();
    }

    @Override
    public void setApplication(Application application) {
        DfgaPlatform.getInstance().setApplication(application);
    }

    /**
     * The steps run in this order because later ones depend on earlier ones. The context holder
     * and log directory must exist before anything logs or zips, and GuardScheduler reads the
     * saved InitConfig back later.
     */
    @Override
    public void init(Context context, InitConfig initConfig) {
        // 0. 初始化上下文
        ContextHolder.init(context);
        // 0.5 initialize the logging
        LogHelper.init(context);
        // 1. 存储初始化配置
        PreferenceUtils.saveInitConfig(context, initConfig);
        // 2. 初始化一游网络服务
        com.one.networksdk.InitConfig config = new com.one.networksdk.InitConfig.Builder().setDebugMode(false).build();
        // The network SDK must be set up before obtainService below and before any request from
        // GuardScheduler.
        ApiServiceManager.getInstance().init(context, config);
        // 3. 初始化腾讯COS服务
        CosManager.getInstance().initAppConfig(context, new AppConfig(String.valueOf(initConfig.getAppId()), initConfig.getAppKey(), -1));
        // 4. 初始化商业数据上报SDK
        DfgaConfig dfgaConfig = new DfgaConfig.Builder()
                .setTaskId(15)
                .setAppId(initConfig.getAppId())
                .setAccessType(initConfig.getSdkType() == SDKTYPE.MAIN_LAND ?
                        AccessType.MAIN_LAND : AccessType.OVERSEA)
                .setDebugMode(false)
                .build();
        // Task id 15 is the same id used for the upload event and the storage folder. MAIN_LAND is
        // chosen only for SDKTYPE.MAIN_LAND, and every other type maps to OVERSEA.
        DfgaPlatform.getInstance().initAppInfo(context, dfgaConfig);
        // 5. 从服务器拉取配置
        Map<String, String> queryParameters = new HashMap<>();
        queryParameters.put("aid", String.valueOf(initConfig.getAppId()));
        queryParameters.put("tid", String.valueOf(15));
        // The request is asynchronous. Until the reply is saved, ReportManager reads whatever
        // upload config preferences already hold, and a failure leaves that config unchanged.
        ApiServiceManager.getInstance().obtainService(ConfigService.class).getConfig(initConfig.getDomain() + "/getconfig", queryParameters).enqueue(new Callback<ConfigResult>() {

            @Override
            public void onResponse(Call<ConfigResult> call, Response<ConfigResult> response) {
                ConfigResult configResult = response.body();
                if (configResult != null && configResult.isSuccess()) {
                    Map configInfo = configResult.getConfigInfo();
                    // The upload setting arrives as a JSON string inside the config map under this
                    // key, so it is parsed a second time into UploadConfig.
                    String configString = (String) configInfo.get("iosAheConfig");
                    UploadConfig uploadConfig = JsonUtils.fromJson(configString, UploadConfig.class);
                    PreferenceUtils.saveConfigInfo(ContextHolder.getContext(), uploadConfig);
                }
            }

            @Override
            public void onFailure(Call<ConfigResult> call, Throwable throwable) {

            }
        });
    }

    @Override
    public void updateUserInfo(UserInfoConfig userInfoConfig) {
        // Returns silently before init, so user info passed that early is not saved.
        if (ContextHolder.getContext() == null)
            return;
        PreferenceUtils.saveUserInfo(ContextHolder.getContext(), userInfoConfig);
        // The user info is saved first because the scheduled upload reads it back. The check then
        // gates on today's upload count and on whether any activity is started.
        if (ReportManager.getInstance().shouldUpload(ContextHolder.getContext())) {
            ReportManager.getInstance().scheduleUpload();
        }
    }

    @Override
    public void onStop() {
        LaunchTracker.getInstance().onStop();
    }
}
