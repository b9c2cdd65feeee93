/*
 * Declares the network endpoints the activity module calls, as a Retrofit service interface.
 * Almost every method is a form-encoded POST whose headers and fields the caller supplies as maps
 * and whose reply is a BaseHttpResponse wrapping a typed result. The exception is a streaming GET
 * to an arbitrary URL. Each method returns an unexecuted Call, so the caller chooses between
 * synchronous execute and asynchronous enqueue. Request maps are typically produced with
 * RequestSigner.sign, so they carry a sign field.
 */
package com.wellevia.activity.net;

import com.one.networksdk.annotations.Interceptors;
import com.one.networksdk.annotations.Timeout;
import com.wellevia.activity.bean.ActivityListMainBean;
import com.wellevia.activity.bean.ActivityMaterialConfigBean;
import com.wellevia.activity.bean.BaseHttpResponse;
import com.wellevia.activity.bean.open.AlbumLicenseResult;
import com.wellevia.activity.bean.open.AudioRecognizedResult;
import com.wellevia.activity.bean.open.CosUploadPathRule;
import com.wellevia.activity.bean.open.DownloadListResult;
import com.wellevia.activity.bean.open.DownloadResult;
import com.wellevia.activity.bean.open.GMEAudioConfig;
import com.wellevia.activity.bean.open.GMEAudioRoomInfo;
import com.wellevia.activity.bean.open.GMECheckTextResult;
import com.wellevia.activity.bean.open.MomentPublish;
import com.wellevia.activity.bean.open.MomentUserInfo;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import java.util.List;
import java.util.Map;

/**
 * RequestInterceptor runs on every request made through this interface. The Timeout annotation
 * passes three values of 10000 to the network SDK.
 */
@Interceptors(RequestInterceptor.class)
@Timeout({10000, 10000, 10000})
public interface ActivityApi {
    // Each POST below takes its headers from the head map and sends the body map as form fields.
    // Both maps are supplied per call, so the caller decides every header and field sent.
    @FormUrlEncoded
    @POST("/api/asr/checkAndSpam")
    Call<BaseHttpResponse<AudioRecognizedResult>> checkAndSpam(@HeaderMap Map<String, String> head,
                                                               @FieldMap Map<String, String> body);

    // Text and voice checks share GMECheckTextResult as their reply type, so both can be handled
    // by the same parsing code.
    @FormUrlEncoded
    @POST("/api/gme/checkText")
    Call<BaseHttpResponse<GMECheckTextResult>> checkText(@HeaderMap Map<String, String> head,
                                                         @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/gme/checkVoice")
    Call<BaseHttpResponse<GMECheckTextResult>> checkVoice(@HeaderMap Map<String, String> head,
                                                          @FieldMap Map<String, String> body);

    // Streaming with a full Url lets the caller fetch from any host, bypassing the base URL,
    // without the response being buffered up front. The result is typed directly as
    // ActivityMaterialConfigBean, with no BaseHttpResponse wrapper.
    @Streaming
    @GET
    Call<ActivityMaterialConfigBean> downloadByUrl(@Url String url);

    @FormUrlEncoded
    @POST("/api/app/pathRule")
    Call<BaseHttpResponse<CosUploadPathRule>> getPathRule(@HeaderMap Map<String, String> head,
                                                          @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/gme/roomInfo")
    Call<BaseHttpResponse<GMEAudioRoomInfo>> getRoomInfo(@HeaderMap Map<String, String> head,
                                                         @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/gme/config")
    Call<BaseHttpResponse<GMEAudioConfig>> getGmeConfig(@HeaderMap Map<String, String> head,
                                                        @FieldMap Map<String, String> body);

    // The batch variant returns a list of DownloadListResult, while getAsset returns a single
    // DownloadResult.
    @FormUrlEncoded
    @POST("/api/asset/getBatch")
    Call<BaseHttpResponse<List<DownloadListResult>>> getAssetBatch(@HeaderMap Map<String, String> head,
                                                                   @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/asset/get")
    Call<BaseHttpResponse<DownloadResult>> getAsset(@HeaderMap Map<String, String> head,
                                                    @FieldMap Map<String, String> body);

    // The result is typed as Object, so any payload in the data field is accepted without a
    // specific bean.
    @FormUrlEncoded
    @POST("/api/asset/put")
    Call<BaseHttpResponse<Object>> putAsset(@HeaderMap Map<String, String> head,
                                            @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/license/getLicense")
    Call<BaseHttpResponse<AlbumLicenseResult>> getLicense(@HeaderMap Map<String, String> head,
                                                          @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/login")
    Call<BaseHttpResponse<MomentUserInfo>> login(@HeaderMap Map<String, String> head,
                                                 @FieldMap Map<String, String> body);

    @FormUrlEncoded
    @POST("/api/moment/publish")
    Call<BaseHttpResponse<MomentPublish>> publishMoment(@HeaderMap Map<String, String> head,
                                                        @FieldMap Map<String, String> body);

    // The reply's data is a Boolean result of the player sign check.
    @FormUrlEncoded
    @POST("/api/player/sign/check")
    Call<BaseHttpResponse<Boolean>> checkPlayerSign(@HeaderMap Map<String, String> head,
                                                    @FieldMap Map<String, String> body);

    // The path starts with /activity rather than /api. The result is a list of the nested
    // ActivityByTypeBean type.
    @FormUrlEncoded
    @POST("/activity/mobile/getActListByTypeAndScene")
    Call<BaseHttpResponse<List<ActivityListMainBean.ActivityByTypeBean>>> getActListByTypeAndScene(
            @HeaderMap Map<String, String> head,
            @FieldMap Map<String, String> body);
}
