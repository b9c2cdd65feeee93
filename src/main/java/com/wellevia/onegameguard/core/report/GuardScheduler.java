/*
 * Runs the anti-cheating report pipeline through delayed messages on the main thread. schedule
 * posts a TaskType to a main-looper Handler. When the message fires, dispatch collects device
 * information into GuardConfigStore and requests temporary storage credentials with a signed
 * query. A successful reply is saved, then a background thread zips the log directory, and
 * uploadFile sends the archive using the saved credentials; on success it counts the upload and
 * sends an analytics event. Each step reads the context from ContextHolder and the configuration
 * from PreferenceUtils, so init and updateUserInfo must have stored them first.
 */
package com.wellevia.onegameguard.core.report;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.one.networksdk.ApiServiceManager;
import com.wellevia.dfga.sdk.DfgaPlatform;
import com.wellevia.onegameguard.InitConfig;
import com.wellevia.onegameguard.UserInfoConfig;
import com.wellevia.onegameguard.bean.CosConfigResult;
import com.wellevia.onegameguard.bean.CosInfo;
import com.wellevia.onegameguard.bean.DeviceInfo;
import com.wellevia.onegameguard.core.log.LogHelper;
import com.wellevia.onegameguard.service.ConfigService;
import com.wellevia.onegameguard.utils.AppUtils;
import com.wellevia.onegameguard.utils.CheatingChecker;
import com.wellevia.onegameguard.utils.ContextHolder;
import com.wellevia.onegameguard.utils.HashUtils;
import com.wellevia.onegameguard.utils.PreferenceUtils;
import com.wellevia.onegameguard.utils.ZipUtils;
import com.wellevia.onegameguard.utils.j.DeviceInfoCollector;
import com.wellevia.onegameguard.utils.j.MonitorIndex;
import com.wellevia.onegameguard.utils.json.JsonUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import com.wpsdkwpsdk.cos.api.CosManager;
import com.wpsdkwpsdk.cos.api.CosTaskCallBack;
import com.wpsdkwpsdk.cos.api.request.UploadRequestParam;
import com.wpsdkwpsdk.cos.api.result.UploadResult;
import com.wpsdkwpsdk.cos.config.CosConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GuardScheduler {

    /**
     * Because this is a set, scheduling the same type twice keeps one entry, although both
     * messages are still posted.
     */
    private static Set<TaskType> pendingTasks = new HashSet<>(5);

    /**
     * Bound to the main looper, so dispatch and the requests it starts are issued from the main
     * thread. The HTTP work itself goes through enqueue.
     */
    private static Handler handler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Messages whose obj is not a TaskType are ignored. The what code carries the ordinal,
            // but only obj decides which task runs.
            if (msg.obj != null && msg.obj instanceof TaskType) {
                dispatch((TaskType) msg.obj);
            }
        }
    };

    /**
     * fixHosts mutates the CosInfo passed in, so the hosts copied below are already stripped of
     * the bucket prefix.
     */
    private static CosConfig toCosConfig(CosInfo cosInfo) {
        fixHosts(cosInfo);
        CosConfig config = new CosConfig();
        config.setBucket(cosInfo.getBucket());
        config.setRegion(cosInfo.getRegion());
        config.setExpiredTime(cosInfo.getExpiredTime());
        config.setCurrentTime(cosInfo.getCurrentTime());
        config.setUploadHost(cosInfo.getUploadHost());
        config.setTmpSecretId(cosInfo.getTmpSecretId());
        config.setTmpSecretKey(cosInfo.getTmpSecretKey());
        config.setSessionToken(cosInfo.getSessionToken());
        config.setCdnHost(cosInfo.getCdnHost());
        return config;
    }

    /**
     * Builds the request signature. Non-empty keys are sorted in natural String order and joined
     * as key=value with '&', then the salt is appended and the result is hashed. Example: {t=5,
     * osType=2} becomes "osType=2&t=5" followed by the salt. A null value prints as "null".
     */
    private static String sign(Map<String, String> params) {
        List<String> keys = new ArrayList<>();
        StringBuilder target = new StringBuilder();

        // Empty keys are left out of the signed string even when the map holds them.
        for (String key : params.keySet()) {
            if (!TextUtils.isEmpty(key)) {
                keys.add(key);
            }
        }

        Collections.sort(keys);

        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            target.append(String.format("%s=%s", key, params.get(key)));
            if (i != keys.size() - 1)
                target.append("&");
        }

        String tmp = target.append("YOUR_SIGN_SALT").toString();

        return HashUtils.hash(tmp);
    }

    /**
     * Reads InitConfig back from preferences, so init must have saved it. A failed call reaches
     * the empty onFailure and nothing retries.
     */
    public static void fetchCosConfig() {
        final Context context = ContextHolder.getContext();
        long timestamp = System.currentTimeMillis();

        InitConfig initConfig = PreferenceUtils.getInitConfig(context);

        Map<String, String> params = new HashMap<>();
        params.keySet();
        params.put("oaid", String.valueOf(initConfig.getAppId()));
        params.put("ndid", AppUtils.getNdid(context));
        params.put("osType", "2");
        params.put("t", String.valueOf(timestamp));
        // The signature is computed over the four entries above and only then added to the map, so
        // it never covers itself.
        params.put("sign", sign(params));
        ApiServiceManager.getInstance().obtainService(ConfigService.class)
                .getCosConfig(initConfig.getDomain() + "/newapi/ahe/getCosConfig", params)
                .enqueue(new Callback<CosConfigResult>() {
                    @Override
                    public void onFailure(Call<CosConfigResult> call, Throwable throwable) {
                    }

                    @Override
                    public void onResponse(Call<CosConfigResult> call,
                            Response<CosConfigResult> response) {
                        CosConfigResult cosConfigResult = response.body();

                        // Only a non-null body with result 0 goes on. Retrofit gives a null body
                        // for HTTP error codes, so those replies end here.
                        if (cosConfigResult != null && cosConfigResult.isSuccess()) {
                            // The credentials are saved before the upload starts, because
                            // uploadFile reads them back from preferences instead of taking this
                            // reply.
                            PreferenceUtils.saveCosConfigInfo(context,
                                    cosConfigResult.getCosInfo());
                            // Zipping and uploading run on a new thread for each successful reply,
                            // so the file work stays out of the callback.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    String logDir = LogHelper.getLogDir();
                                    // The archive sits beside the directory: for example,
                                    // ".../cache/one_game_guard" gives
                                    // ".../cache/one_game_guard.zip".
                                    String zippedPath = logDir + ".zip";
                                    ZipUtils.zip(logDir, zippedPath);
                                    uploadFile(zippedPath);
                                }
                            }).start();

                        }
                    }
                });
    }

    /**
     * synchronized guards the HashSet, which is not thread-safe. The delay is in milliseconds, so
     * the 2000 passed by ReportManager fires two seconds later.
     */
    public synchronized static void schedule(final TaskType taskType, long delayMillSeconds) {
        pendingTasks.add(taskType);
        Message message = handler.obtainMessage(taskType.ordinal());
        message.obj = taskType;
        handler.sendMessageDelayed(message, delayMillSeconds);
    }

    /**
     * Needs saved user info, saved init config and saved credentials, all read from preferences at
     * call time.
     */
    public static void uploadFile(String fileUrl) {
        final Context context = ContextHolder.getContext();
        String userId = PreferenceUtils.getUserInfo(context).getUserId();
        CosConfig config = toCosConfig(PreferenceUtils.getCosConfigInfo(context));

        String requestUrlPrefix = String.format("/%s/2/**",
                PreferenceUtils.getInitConfig(context).getAppId());

        // Business folder 15 matches the task id given to the analytics SDK in init and used in
        // the success event below.
        UploadRequestParam uploadRequestParam = new UploadRequestParam.Builder(userId,
                requestUrlPrefix)
                .setBusinessFolder(
                        String.valueOf(15))
                .build();
        // 上传文件
        CosManager.getInstance().uploadOuterConfigFile(context, uploadRequestParam, fileUrl,
                config,
                new CosTaskCallBack<UploadResult>() {

                    // The upload counter is raised first, so shouldUpload's daily limit counts
                    // this upload. Emulator scores are saved next, so getTotalScore below reads
                    // this run's values.
                    @Override
                    public void onSuccess(UploadResult result) {
                        // 上传成功，返回上传文件保存的地址
                        Log.d("test", "文件上传成功，地址为：" + result.accessUrl);
                        // 更新上传次数
                        ReportManager.getInstance().incrementUploadedTimes(context);

                        // 收集设备信息并计算模拟器分数
                        MonitorIndex.saveScores(context, DeviceInfoCollector.collectDeviceInfo(context));

                        UserInfoConfig userInfoConfig = PreferenceUtils.getUserInfo(context);
                        InitConfig initConfig = PreferenceUtils.getInitConfig(context);

                        // The event payload holds user, role and server from the saved user info,
                        // the uploaded file's URL, and fresh results of the signature, Xposed,
                        // debugger and launch checks. String.valueOf turns booleans into "true" or
                        // "false".
                        Map<String, String> params = new HashMap<>();
                        params.put("userid", userInfoConfig.getUserId());
                        params.put("ndid", AppUtils.getNdid(context));
                        params.put("roleid", userInfoConfig.getRoldId());
                        params.put("fileurl", result.accessUrl);
                        params.put("signinfo", AppUtils.getSignInfo(context));
                        params.put("emulator",
                                String.valueOf(MonitorIndex.getTotalScore(context)));
                        params.put("xposed", String.valueOf(AppUtils.isXposed()));
                        params.put("os", "Android");
                        params.put("t", String.valueOf(System.currentTimeMillis()));
                        params.put("appid", String.valueOf(initConfig.getAppId()));
                        params.put("hit_symbols", "TODO");
                        params.put("serverid", userInfoConfig.getServerId());
                        params.put("pn", AppUtils.getPackageName(context));
                        params.put("debugged",
                                String.valueOf(CheatingChecker.beDebuggedByOther()));
                        params.put("islaunchfromassist",
                                String.valueOf(CheatingChecker.isLaunchFromAssist()));

                        // Reported under task id 15 with a fixed event name, through the analytics
                        // platform that GuardApiImpl.init set up.
                        DfgaPlatform.getInstance().uploadEvent(context,
                                15,
                                "kWMAHEUploadAHESDKFileSuccess", params);
                    }

                    // Failures are only logged and the daily counter stays unchanged, so a later
                    // updateUserInfo can schedule another attempt.
                    public void onFail(int errCode, String errMsg) {
                        // 上传失败，返回错误码跟错误信息
                        Log.d("test", "文件上传失败code:" + errCode + " msg:" + errMsg);
                    }

                    public void onProgress(long progress, long max) {
                        Log.d("test", "upload byte" + progress + ":" + max);
                    }
                });
    }

    /**
     * Builds a DeviceInfo from the AppUtils checks, pushes it into GuardConfigStore and logs it as
     * JSON. That log line lands in the directory that is zipped later.
     */
    private static void collectDeviceInfo() {
        Context context = ContextHolder.getContext();
        DeviceInfo deviceInfo = new DeviceInfo.Builder()
                .withOaid(AppUtils.getOaid(context))
                .withNdid(AppUtils.getNdid(context))
                .withRooted(AppUtils.isRooted())
                .withXposed(AppUtils.isXposed())
                .withSignInfo(AppUtils.getSignInfo(context))
                .withTag(AppUtils.getPackageName(context))
                .build();
        GuardConfigStore.getInstance().update(deviceInfo);
        LogHelper.debug(JsonUtils.toJson(deviceInfo));
    }

    private static void fixHosts(CosInfo cosInfo) {
        String prefix = "https://" + cosInfo.getBucket() + ".";
        if (cosInfo.getUploadHost() != null &&
                cosInfo.getUploadHost().contains(prefix)) {
            cosInfo.setUploadHost(cosInfo.getUploadHost().replaceFirst(prefix, ""));
        }
        if (cosInfo.getCdnHost() != null &&
                cosInfo.getCdnHost().contains(prefix)) {
            cosInfo.setCdnHost(cosInfo.getCdnHost().replaceFirst(prefix, ""));
        }
    }

    /**
     * Only ANTI_CHEATING does any work; LIBS and ALL fall through to the default. Device info is
     * collected before the credential request, so its log line is already written when the zip is
     * made.
     */
    private static void dispatch(TaskType taskType) {

        switch (taskType) {
            case ANTI_CHEATING:
                collectDeviceInfo();
                fetchCosConfig();
                break;
            default:
                break;
        }
    }
}
