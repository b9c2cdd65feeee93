/*
 * Builds the SDK's signed HTTP requests and, for some of them, sends them. Each method fills a
 * string map with request fields, an app id and a millisecond timestamp under "t". It passes that
 * map through RequestSigner.sign and hands it, with the map RequestSigner.baseUrlParams derives
 * from a host, to an ActivityApi service obtained from ApiServiceManager. The COS-host builders
 * return an unstarted Retrofit Call for the caller to execute or enqueue. putAsset,
 * getMomentUserInfo, publishMoment and fetchActivityListByTypes enqueue at once and report through
 * callbacks. User identity comes from GameUserInfoHolder, app id and channel from
 * GlobalInfoManager, and channel and media ids from ActivitySDK's config with ChannelMediaUtils as
 * fallback.
 */
package com.wellevia.activity.net;

import android.content.Context;
import android.os.LocaleList;
import android.text.TextUtils;

import com.one.networksdk.ApiServiceManager;
import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.bean.ActivityListMainBean.ActivityByTypeBean;
import com.wellevia.activity.bean.BaseHttpResponse;
import com.wellevia.activity.bean.open.AlbumLicenseResult;
import com.wellevia.activity.bean.open.CosUploadPathRule;
import com.wellevia.activity.bean.open.DownloadListResult;
import com.wellevia.activity.bean.open.DownloadResult;
import com.wellevia.activity.bean.open.GMEAudioConfig;
import com.wellevia.activity.bean.open.GMEAudioRoomInfo;
import com.wellevia.activity.bean.open.GMECheckTextResult;
import com.wellevia.activity.bean.open.MomentEntity;
import com.wellevia.activity.bean.open.MomentPublish;
import com.wellevia.activity.bean.open.MomentUserInfo;
import com.wellevia.activity.manager.ClientHeaderManager;
import com.wellevia.activity.manager.DomainManager;
import com.wellevia.activity.manager.ErrorMessageManager;
import com.wellevia.activity.manager.GlobalInfoManager;
import com.wellevia.activity.models.GameUserInfoHolder;
import com.wellevia.activity.moment.GameRoleInfo;
import com.wellevia.activity.moment.core.MomentResultCallback;
import com.wellevia.activity.moment.core.MomentSDK;
import com.wellevia.activity.open.sub.ConfigAPI;
import com.wellevia.activity.utils.ChannelMediaUtils;
import com.wellevia.framework.base.device.DeviceUtils;
import com.wellevia.activity.utils.Logger;
import com.wellevia.activity.utils.UrlUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static; the class keeps no per-request state, so each call builds a fresh
 * parameter map and obtains the service again.
 */
public class ActivityNetRequests {

    /**
     * Private and not reassigned anywhere in this class, so it stays empty.
     */
    private static String baseUrl = "";

    /**
     * Evaluated once during class initialization from baseUrl's value at that moment, giving
     * "/api/asset/get"; a later change to baseUrl would not be reflected here.
     */
    public static String assetGetUrl = baseUrl + "/api/asset/get";


    /**
     * Builds the single-asset lookup call for one uuid, tagged with the current user's uid, the
     * app id and the numeric channel rendered as a string.
     */
    public static Call<BaseHttpResponse<DownloadResult>> fetchDownload(Context context, String uuid) {
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("uid", GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getUid());
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("channel", String.valueOf(GlobalInfoManager.getInstance().getChannel()));
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        // Uses the configured channel id only when the config exists and the value is non-empty;
        // with a null config or mChannelId of "" it falls back to
        // ChannelMediaUtils.getChannelId(). The mediaId line below and the same pair in later
        // methods follow this rule.
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        // Taken at build time, so two calls built a millisecond apart carry different "t" values
        // and therefore different signed maps.
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        // The map from baseUrlParams goes in the first argument and the signed map in the second;
        // nothing is sent until the caller executes or enqueues the returned Call.
        return cosApiStub.getAsset(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Builds a check of a file id against a player signature, identifying the caller by role,
     * token and uid of the current game user.
     */
    public static Call<BaseHttpResponse<Boolean>> checkFileAuth(Context context,
                                                                String fileId, String playerSign) {
        Map<String, String> params = new HashMap<>();
        // roleId, token and uid go through nullToEmpty, so an unset field is sent as "" instead of
        // putting a null value into the map before signing.
        params.put("roleId", nullToEmpty(GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getRoleId()));
        params.put("fileId", fileId);
        params.put("playerSign", playerSign);
        params.put("token", nullToEmpty(GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getToken()));
        params.put("uid", nullToEmpty(GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getUid()));
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.checkPlayerSign(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * The actId argument is used only to pick a signature config and is not itself sent; serverId,
     * roleId and uid describe the current game user.
     */
    public static Call<BaseHttpResponse<Object>> requestPutAsset(Context context, String uuid, String url, String businessType, String actId) {
        // Runs before the map is built, so any config switch it makes is in place before getAppId
        // is read below and before signing.
        applySignatureConfig(actId);
        Map<String, String> params = new HashMap<>();
        params.put("uuid", uuid);
        params.put("serverId", nullToEmpty(GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getServiceId()));
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("roleId", nullToEmpty(GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getRoleId()));
        params.put("url", url);
        params.put("uid", GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getUid());
        params.put("businessType", businessType);
        params.put("channel", String.valueOf(GlobalInfoManager.getInstance().getChannel()));
        params.put("t", String.valueOf(System.currentTimeMillis()));
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.putAsset(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Sends several uuids in one request as a single comma-joined "uuids" value.
     */
    public static Call<BaseHttpResponse<List<DownloadListResult>>> fetchDownloadList(Context context, List<String> uuids) {
        Map<String, String> params = new HashMap<>();
        StringBuilder uuidSb = new StringBuilder();
        // Puts a comma before every element except the first: ["a","b","c"] becomes "a,b,c", a
        // single element has no comma, and an empty list yields "".
        for (String uuid : uuids) {
            if (uuidSb.length() > 0) {
                uuidSb.append(",");
            }
            uuidSb.append(uuid);
        }
        params.put("uuids", uuidSb.toString());
        params.put("uid", GameUserInfoHolder.getInstance().getGameUserInfoBean(context).getUid());
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("channel", String.valueOf(GlobalInfoManager.getInstance().getChannel()));
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.getAssetBatch(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Takes the open id from the caller rather than from GameUserInfoHolder, and carries no uid,
     * token or numeric channel.
     */
    public static Call<BaseHttpResponse<GMECheckTextResult>> checkVoice(String openId, String voiceUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("voiceUrl", voiceUrl);
        params.put("openId", openId);
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.checkVoice(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Here the "channel" value is the caller's int argument, not GlobalInfoManager's channel, and
     * every identity field comes from the arguments.
     */
    public static Call<BaseHttpResponse<GMEAudioConfig>> fetchAudioConfig(String roleId, String serverId, String userId, String roomId, int channel) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("roleId", roleId);
        params.put("serverId", serverId);
        params.put("userId", userId);
        params.put("roomId", roomId);
        params.put("channel", String.valueOf(channel));
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.getGmeConfig(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Joins language and country of the first default locale with a hyphen: English in the United
     * States gives "en-US", and a locale with no country gives "en-". It returns "" only if that
     * first entry is null.
     */
    private static String getLocaleTag() {
        Locale currentSDKLocale = LocaleList.getDefault().get(0);
        return currentSDKLocale != null ? currentSDKLocale.getLanguage() + "-" + currentSDKLocale.getCountry() : "";
    }

    /**
     * Sends the role profile to the moment host's login endpoint and delivers the resulting
     * MomentUserInfo or an error code and message to the callback.
     */
    public static void getMomentUserInfo(Context context, String uid, String token, GameRoleInfo role, MomentResultCallback<MomentUserInfo> callback) {
        Map<String, String> params = new HashMap<>();
        // The string role fields go through nullToEmpty so an unset field is sent as "" rather
        // than null.
        params.put("serverId", nullToEmpty(role.getServerId()));
        params.put("roleId", nullToEmpty(role.getRoleId()));
        params.put("serverName", nullToEmpty(role.getServerName()));
        params.put("roleName", nullToEmpty(role.getRoleName()));
        params.put("roleClass", nullToEmpty(role.getRoleClass()));
        // A sex value of 0 is treated as unset and the key is left out; any other value, and the
        // level, is sent as its decimal string.
        if (role.getRoleSex() != 0)
            params.put("roleSex", String.valueOf(role.getRoleSex()));
        params.put("roleLevel", String.valueOf(role.getRoleLevel()));
        params.put("os", ConfigAPI.getInstance().getOSTypeNum());
        // Unlike the COS builders, this reads ChannelMediaUtils directly under the keys "platform"
        // and "mediaid", without consulting the ActivityConfig values.
        params.put("platform", ChannelMediaUtils.getChannelId());
        params.put("mediaid", ChannelMediaUtils.getMediaId());
        params.put("udid", DeviceUtils.getDfgaUdid(context));
        params.put("token", nullToEmpty(token));
        params.put("uid", nullToEmpty(uid));
        params.put("locale", nullToEmpty(getLocaleTag()));
        // The app id here comes from MomentSDK's config, not from GlobalInfoManager, so moment
        // requests can carry a different app id than the COS requests.
        params.put("appId", nullToEmpty(MomentSDK.getInstance().getConfig().getAppId()));
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ApiServiceManager.getInstance().obtainService(ActivityApi.class)
                .login(RequestSigner.baseUrlParams(DomainManager.getInstance().getMomentHost()), RequestSigner.sign(params))
                .enqueue(new Callback<BaseHttpResponse<MomentUserInfo>>() {
                    @Override
                    public void onFailure(Call<BaseHttpResponse<MomentUserInfo>> call, Throwable throwable) {
                        // Any transport failure is reported as code 9999 with a fixed message; the
                        // throwable's detail is not passed on.
                        callback.onFail(9999, "Net Error");
                    }

                    @Override
                    public void onResponse(Call<BaseHttpResponse<MomentUserInfo>> call, Response<BaseHttpResponse<MomentUserInfo>> response) {
                        // Success needs a response, a body, code 0 and a non-null result; a body
                        // with code 0 but a null result still goes to onFail with code 0 and the
                        // server message.
                        if (response != null && response.body() != null && response.body().getCode() == 0 && response.body().getResult() != null) {
                            callback.onSuccess(response.body().getResult());
                        } else {
                            // A missing response or body maps to code 9999 with an empty message;
                            // otherwise the server's own code and message are forwarded, e.g. code
                            // 1001 passes through as 1001.
                            int errCode = response == null || response.body() == null ? 9999 : response.body().getCode();
                            String errMsg = response == null || response.body() == null ? "" : response.body().getMessage();
                            callback.onFail(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * Fetches activity lists on the activity host, signing the caller-supplied params and sending
     * client data as an extra header.
     */
    public static void fetchActivityListByTypes(Context context, HashMap<String, String> params, String uid, String token, MomentResultCallback<List<ActivityByTypeBean>> callback) {
        // When offline it fails fast with -503 and the message registered under -3, and returns
        // without building or sending anything; only this path tolerates a null callback.
        if (!UrlUtils.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onFail(-503, ErrorMessageManager.getInstance().getMessage(-3));
            }
            return;
        }
        // These puts write into the caller's own map, so after the call that map also holds
        // ostype, sdkVersion and t.
        params.put("ostype", ConfigAPI.getInstance().getOSType());
        params.put("sdkVersion", "1.32.9");
        params.put("t", String.valueOf(System.currentTimeMillis()));
        String headerData = ClientHeaderManager.buildHeaderData(context, uid, token, GlobalInfoManager.getInstance().getAppId());
        Logger.d("showActivityListByTypesAndExtend headerData=" + headerData);
        // The baseUrlParams map is used as the header map here, and X-Client-Data is added to it
        // after it is built for the activity host.
        Map<String, String> headers = RequestSigner.baseUrlParams(DomainManager.getInstance().getActivityHost());
        headers.put("X-Client-Data", headerData);

        ApiServiceManager.getInstance().obtainService(ActivityApi.class)
                .getActListByTypeAndScene(headers, RequestSigner.sign(params))
                .enqueue(new Callback<BaseHttpResponse<List<ActivityByTypeBean>>>() {
                    @Override
                    public void onFailure(Call<BaseHttpResponse<List<ActivityByTypeBean>>> call, Throwable throwable) {
                        // Transport failures use -503 here, not 9999, and include the throwable's
                        // message in the text.
                        callback.onFail(-503, "Net Error throwable = " + throwable.getMessage());
                    }

                    @Override
                    public void onResponse(Call<BaseHttpResponse<List<ActivityByTypeBean>>> call, Response<BaseHttpResponse<List<ActivityByTypeBean>>> response) {
                        if (response != null && response.body() != null && response.body().getCode() == 0 && response.body().getResult() != null) {
                            callback.onSuccess(response.body().getResult());
                        } else {
                            int errCode = response == null || response.body() == null ? 9999 : response.body().getCode();
                            String errMsg = response == null || response.body() == null ? "" : response.body().getMessage();
                            callback.onFail(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * Switches the global signature settings to another app id when the config holds a secret for
     * it. Nothing happens when appId is empty or equal to the current global app id, or when the
     * config, its signature map or that id's entry is missing or empty. Otherwise
     * setActGlobalConfig is called with the id and the mapped value.
     */
    public static void applySignatureConfig(String appId) {
        if (!TextUtils.isEmpty(appId) && !TextUtils.equals(GlobalInfoManager.getInstance().getAppId(), appId)) {
            if (null != ActivitySDK.getInstance().getActivityConfig()
                    && null != ActivitySDK.getInstance().getActivityConfig().mSignatureInfo
                    && !TextUtils.isEmpty(ActivitySDK.getInstance().getActivityConfig().mSignatureInfo.get(appId))) {
                ActivitySDK.getInstance().configAPI().setActGlobalConfig(appId, ActivitySDK.getInstance().getActivityConfig().mSignatureInfo.get(appId));
            }
        }
    }

    /**
     * Publishes a moment to the moment host with the token, uid, locale and MomentSDK app id, and
     * reports the MomentPublish result the same way getMomentUserInfo reports its result.
     */
    public static void publishMoment(String uid, String token, String userId, MomentEntity entity, MomentResultCallback<MomentPublish> callback) {
        final Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("content", nullToEmpty(entity.getContent()));
        // picList, video and topicId are optional: null or empty values leave the key out of the
        // signed map entirely, while content is always sent, as "" when null.
        if (!TextUtils.isEmpty(entity.getPicList()))
            params.put("picList", entity.getPicList());
        if (!TextUtils.isEmpty(entity.getVideo()))
            params.put("video", entity.getVideo());
        // Flags and enums are sent as their decimal string, so a visibility of 2 goes out as "2".
        params.put("showLocation", String.valueOf(entity.getShowLocation()));
        params.put("visibility", String.valueOf(entity.getVisibility()));
        if (!TextUtils.isEmpty(entity.getTopicId()))
            params.put("topicId", entity.getTopicId());
        params.put("type", String.valueOf(entity.getType()));
        params.put("source", "4");
        params.put("token", nullToEmpty(token));
        params.put("uid", nullToEmpty(uid));
        params.put("locale", nullToEmpty(getLocaleTag()));
        params.put("appId", nullToEmpty(MomentSDK.getInstance().getConfig().getAppId()));
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ApiServiceManager.getInstance().obtainService(ActivityApi.class)
                .publishMoment(RequestSigner.baseUrlParams(DomainManager.getInstance().getMomentHost()), RequestSigner.sign(params))
                .enqueue(new Callback<BaseHttpResponse<MomentPublish>>() {
                    @Override
                    public void onFailure(Call<BaseHttpResponse<MomentPublish>> call, Throwable throwable) {
                        callback.onFail(9999, "Net Error");
                    }

                    @Override
                    public void onResponse(Call<BaseHttpResponse<MomentPublish>> call, Response<BaseHttpResponse<MomentPublish>> response) {
                        if (response != null && response.body() != null && response.body().getCode() == 0 && response.body().getResult() != null) {
                            callback.onSuccess(response.body().getResult());
                        } else {
                            int errCode = response == null || response.body() == null ? 9999 : response.body().getCode();
                            String errMsg = response == null || response.body() == null ? "" : response.body().getMessage();
                            callback.onFail(errCode, errMsg);
                        }
                    }
                });
    }

    /**
     * Wraps requestPutAsset with the application context from GlobalInfoManager and enqueues it;
     * the caller only sees the callback, which may be null.
     */
    public static void putAsset(final String uuid, String url, String businessType, String appId, final AssetUploadCallback callback) {
        Call<BaseHttpResponse<Object>> call = ActivityNetRequests.requestPutAsset(GlobalInfoManager.getInstance().getApplicationContext(), uuid, url, businessType, appId);
        call.enqueue(new Callback<BaseHttpResponse<Object>>() {
            @Override
            public void onFailure(Call<BaseHttpResponse<Object>> call, Throwable throwable) {
                if (null != callback) {
                    // Transport failures map to -502 with the throwable's message.
                    callback.onFail(-502, "throwable = " + throwable.getMessage());
                }
            }

            @Override
            public void onResponse(Call<BaseHttpResponse<Object>> call, Response<BaseHttpResponse<Object>> response) {
                Logger.d("getCheckResult getUploadHttpEngine onResponse = " + response);
                // With a body, code 0 reports success with the caller's uuid and the response's
                // toString text; any other code is forwarded as the error code. A missing response
                // or body maps to -502.
                if (null != response && null != response.body()) {
                    if (response.body().getCode() == 0) {
                        if (null != callback) {
                            callback.onSuccess(uuid, response.toString());
                        }
                    } else {
                        if (null != callback) {
                            callback.onFail(response.body().getCode(), response.toString());
                        }
                    }
                } else {
                    if (null != callback) {
                        callback.onFail(-502, "api/asset/put interface response is null." );
                    }
                }
            }
        });
    }

    /**
     * Builds a content check for a piece of text; like checkVoice it carries no user identity,
     * only app, channel and media ids.
     */
    public static Call<BaseHttpResponse<GMECheckTextResult>> checkText(String content) {
        final Map<String, String> params = new HashMap<>();
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("content", content);
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.checkText(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Looks up the upload path rule for a business type. applySignatureConfig runs first so the
     * app id read below reflects any switch to the given appId.
     */
    public static Call<BaseHttpResponse<CosUploadPathRule>> fetchUploadPathRule(String businessType, String appId) {
        applySignatureConfig(appId);
        Map<String, String> params = new HashMap<>();
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("businessType", businessType);
        params.put("channel", String.valueOf(GlobalInfoManager.getInstance().getChannel()));
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.getPathRule(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Builds a room lookup by room id, with only app, channel and media ids besides the room.
     */
    public static Call<BaseHttpResponse<GMEAudioRoomInfo>> fetchAudioRoomInfo(String roomId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("roomId", roomId);
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.getRoomInfo(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Builds a license request keyed by the host application's package name and a business type.
     */
    public static Call<BaseHttpResponse<AlbumLicenseResult>> fetchAlbumLicense(String businessType) {
        Map<String, String> params = new HashMap<>();
        Logger.d("GlobalInfoManager.getInstance().getApplicationContext().getPackageName() = "+GlobalInfoManager.getInstance().getApplicationContext().getPackageName());
        params.put("packageName", GlobalInfoManager.getInstance().getApplicationContext().getPackageName());
        params.put("appId", GlobalInfoManager.getInstance().getAppId());
        params.put("businessType", businessType);
        // uid and token are added only when a game user bean exists; without one the request is
        // sent with neither key rather than failing.
        if (null != GameUserInfoHolder.getInstance().getGameUserInfoBean(GlobalInfoManager.getInstance().getApplicationContext())) {
            params.put("uid", GameUserInfoHolder.getInstance().getGameUserInfoBean(GlobalInfoManager.getInstance().getApplicationContext()).getUid());
            params.put("token", GameUserInfoHolder.getInstance().getGameUserInfoBean(GlobalInfoManager.getInstance().getApplicationContext()).getToken());
        }
        ActivityConfig config = ActivitySDK.getInstance().getActivityConfig();
        params.put("channelId", (null != config && !TextUtils.isEmpty(config.mChannelId)) ? config.mChannelId : ChannelMediaUtils.getChannelId());
        params.put("mediaId", (null != config && !TextUtils.isEmpty(config.mMediaId)) ? config.mMediaId : ChannelMediaUtils.getMediaId());
        params.put("t", String.valueOf(System.currentTimeMillis()));

        ActivityApi cosApiStub = ApiServiceManager.getInstance().obtainService(ActivityApi.class);
        return cosApiStub.getLicense(RequestSigner.baseUrlParams(DomainManager.getInstance().getCosHost()), RequestSigner.sign(params));
    }

    /**
     * Maps null to "" and returns any other string unchanged, including "".
     */
    private static String nullToEmpty(String value) {
        return null == value ? "" : value;
    }
}
