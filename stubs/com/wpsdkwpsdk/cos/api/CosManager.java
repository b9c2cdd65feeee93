/*
 * Stand-in for the publisher's COS storage wrapper over Tencent Cloud COS (a cloud storage service,
 * not served). The "bucket" is a local folder, <filesDir>/cos/<bucket>: an upload copies the file
 * to <prefix>/<businessFolder>/<userId>/<name> inside it (the prefix's "**" is dropped) and answers
 * with the file's address. Uploads without a bucket, credentials, or after expiredTime (s) fail.
 */
package com.wpsdkwpsdk.cos.api;

import android.content.Context;
import android.text.TextUtils;

import com.wpsdkwpsdk.cos.api.request.UploadRequestParam;
import com.wpsdkwpsdk.cos.api.result.UploadResult;
import com.wpsdkwpsdk.cos.config.AppConfig;
import com.wpsdkwpsdk.cos.config.CosConfig;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class CosManager {
    private static final CosManager INSTANCE = new CosManager();
    private AppConfig appConfig;

    public static CosManager getInstance() {
        return INSTANCE;
    }

    public void initAppConfig(Context context, AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    public void uploadOuterConfigFile(Context context, UploadRequestParam param, String path, CosConfig config,
                                      CosTaskCallBack<UploadResult> callBack) {
        File source = new File(path);
        if (appConfig == null) {
            callBack.onFail(-1, "not initialised");
            return;
        }
        if (config == null || TextUtils.isEmpty(config.getBucket()) || TextUtils.isEmpty(config.getTmpSecretId())) {
            callBack.onFail(-2, "no bucket or credentials");
            return;
        }
        if (config.getExpiredTime() > 0 && config.getExpiredTime() * 1000 < System.currentTimeMillis()) {
            callBack.onFail(-3, "credentials expired");
            return;
        }
        if (!source.isFile()) {
            callBack.onFail(-4, "no file " + path);
            return;
        }
        String key = (param.urlPrefix.replace("**", "") + "/" + param.businessFolder + "/" + param.userId + "/" + source.getName())
                .replaceAll("/+", "/");
        File target = new File(new File(context.getFilesDir(), "cos/" + config.getBucket()), key);
        try {
            target.getParentFile().mkdirs();
            Files.copy(source.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            callBack.onFail(-5, String.valueOf(e));
            return;
        }
        callBack.onProgress(source.length(), source.length());
        UploadResult result = new UploadResult();
        result.accessUrl = target.toURI().toString();
        callBack.onSuccess(result);
    }
}
