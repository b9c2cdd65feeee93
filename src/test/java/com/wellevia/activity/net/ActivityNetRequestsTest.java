package com.wellevia.activity.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Base64;

import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.ActivityTestSetup;
import com.wellevia.activity.bean.ActivityListMainBean.ActivityByTypeBean;
import com.wellevia.activity.bean.BaseHttpResponse;
import com.wellevia.activity.bean.open.CosUploadPathRule;
import com.wellevia.activity.bean.open.DownloadListResult;
import com.wellevia.activity.bean.open.DownloadResult;
import com.wellevia.activity.bean.open.GMEAudioRoomInfo;
import com.wellevia.activity.bean.open.GMECheckTextResult;
import com.wellevia.activity.bean.open.MomentEntity;
import com.wellevia.activity.bean.open.MomentPublish;
import com.wellevia.activity.bean.open.MomentUserInfo;
import com.wellevia.activity.manager.ClientHeaderManager;
import com.wellevia.activity.manager.GlobalInfoManager;
import com.wellevia.activity.moment.GameRoleInfo;
import com.wellevia.activity.moment.core.MomentResultCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import testsupport.Await;

/**
 * Each test talks to the server configured by ActivityTestSetup; callback-based calls are awaited,
 * and the others are executed synchronously with execute().
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityNetRequestsTest {
    private Context context;

    @Before
    public void setUp() {
        ActivityTestSetup.init();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Null in the box means "no answer yet", so a callback must never store null or the wait never
     * ends; failures are stored as "fail <code>" strings for that reason.
     */
    private static <T> T await(AtomicReference<T> box) {
        Await.until(() -> box.get() != null);
        return box.get();
    }

    @Test
    public void assetPutThenGetAndBatchReturnTheStoredUrl() throws Exception {
        // A fresh random uuid keeps this asset apart from anything an earlier run stored.
        String uuid = UUID.randomUUID().toString();
        AtomicReference<String> answer = new AtomicReference<>();
        ActivityNetRequests.putAsset(uuid, "http://cdn.test/a.png", "avatar", ActivityTestSetup.APP_ID, new AssetUploadCallback() {
            @Override
            public void onSuccess(String id, String response) {
                answer.set("ok " + id);
            }

            @Override
            public void onFail(int code, String msg) {
                answer.set("fail " + code);
            }
        });
        // The put has to finish first, because the fetches below read what it stored.
        assertEquals("ok " + uuid, await(answer));

        BaseHttpResponse<DownloadResult> got = ActivityNetRequests.fetchDownload(context, uuid).execute().body();
        assertEquals(0, got.getCode());
        assertEquals("http://cdn.test/a.png", got.getResult().url);
        // "missing" was never stored, so the batch holds one entry, not two.
        List<DownloadListResult> batch = ActivityNetRequests.fetchDownloadList(context, Arrays.asList(uuid, "missing")).execute().body().getResult();
        assertEquals(1, batch.size());
        assertEquals(uuid, batch.get(0).uuid);
        // the player sign is MD5(fileId + roleId + secret)
        String playerSign = com.wellevia.activity.utils.FileUtil.md5Hex(uuid + "r-7" + ActivityTestSetup.SECRET);
        // A sign built from the same three inputs passes, and any other string is refused.
        assertTrue(ActivityNetRequests.checkFileAuth(context, uuid, playerSign).execute().body().getResult());
        assertFalse(ActivityNetRequests.checkFileAuth(context, uuid, "forged").execute().body().getResult());
    }

    @Test
    public void wrongSecretIsRefusedByTheServer() throws Exception {
        // With a wrong secret the server still answers with a body, carrying code 401 and a null
        // result.
        ActivitySDK.getInstance().configAPI().setActGlobalConfig(ActivityTestSetup.APP_ID, "not-the-secret");
        BaseHttpResponse<GMECheckTextResult> answer = ActivityNetRequests.checkText("hello").execute().body();
        assertEquals(401, answer.getCode());
        assertEquals(null, answer.getResult());
    }

    @Test
    public void voiceRequestsGoThroughTheGmeApi() throws Exception {
        // "cheating" holds a blocked word, so the check fails and that part comes back masked with
        // one star per letter: "cheat" becomes "*****".
        GMECheckTextResult text = ActivityNetRequests.checkText("no cheating here").execute().body().getResult();
        assertFalse(text.pass);
        assertEquals("no *****ing here", text.text);
        assertTrue(ActivityNetRequests.checkVoice("open-1", "https://voice.test/1.ogg").execute().body().getResult().pass);
        // Two users, u-1 and u-2, join room-5 through fetchAudioConfig, so the room reports two
        // members; the second call's result only matters for the join.
        assertNotNull(ActivityNetRequests.fetchAudioConfig("r-7", "s-1", "u-1", "room-5", 2).execute().body().getResult().authBuffer);
        ActivityNetRequests.fetchAudioConfig("r-8", "s-1", "u-2", "room-5", 2).execute();
        GMEAudioRoomInfo room = ActivityNetRequests.fetchAudioRoomInfo("room-5").execute().body().getResult();
        assertEquals(2, room.memberCount);
        assertNotNull(ActivityNetRequests.fetchAlbumLicense("album").execute().body().getResult().license);
    }

    @Test
    public void signatureConfigSwitchesToTheActivitysApp() throws Exception {
        // Fetching the path rule for app 10002 also switches the global app id to it, and the
        // bucket name follows that id.
        CosUploadPathRule rule = ActivityNetRequests.fetchUploadPathRule("video", "10002").execute().body().getResult();
        assertEquals("10002", GlobalInfoManager.getInstance().getAppId());
        assertEquals("app-10002", rule.bucket);
        // an app without a configured secret leaves the global app as it is
        ActivityNetRequests.applySignatureConfig("99999");
        assertEquals("10002", GlobalInfoManager.getInstance().getAppId());
    }

    @Test
    public void momentLoginAndPublishAnswerTheCallback() {
        AtomicReference<Object> login = new AtomicReference<>();
        // The login answers with the role name given in GameRoleInfo as the nickname.
        ActivityNetRequests.getMomentUserInfo(context, "u-42", "tok-42",
                new GameRoleInfo("s-1", "North", "r-7", "Aria", "mage", 0, 12), callback(login));
        assertEquals("Aria", ((MomentUserInfo) await(login)).nickname);

        AtomicReference<Object> published = new AtomicReference<>();
        ActivityNetRequests.publishMoment("u-42", "tok-42", "m-1", new MomentEntity("hi", null, null, null, 1, 0, 1), callback(published));
        assertNotNull(((MomentPublish) await(published)).momentId);

        AtomicReference<Object> empty = new AtomicReference<>();
        // An empty text is refused with code 2002, which callback() turns into "fail 2002".
        ActivityNetRequests.publishMoment("u-42", "tok-42", "m-1", new MomentEntity("", null, null, null, 1, 0, 1), callback(empty));
        assertEquals("fail 2002", await(empty));
    }

    @Test
    public void activityListByTypesReturnsTheServersActivities() throws Exception {
        AtomicReference<Object> answer = new AtomicReference<>();
        HashMap<String, String> params = new HashMap<>();
        params.put("types", "2");
        params.put("appId", ActivityTestSetup.APP_ID);
        ActivityNetRequests.fetchActivityListByTypes(context, params, "u-42", "tok-42", callback(answer));
        @SuppressWarnings("unchecked")
        List<ActivityByTypeBean> list = (List<ActivityByTypeBean>) await(answer);
        assertEquals(2, list.size());
        assertEquals("102", list.get(0).actId);
        // The header data is Base64 of a JSON object; decoding it shows the channel and media ids
        // from the setup.
        JSONObject header = new JSONObject(new String(Base64.decode(
                ClientHeaderManager.buildHeaderData(context, "u-42", "tok-42", ActivityTestSetup.APP_ID), Base64.DEFAULT)));
        assertEquals("ch-7", header.getString("channelId"));
        assertEquals("media-9", header.getString("mediaId"));
    }

    /**
     * Success stores the result itself and failure stores "fail <code>", so await() returns
     * either; a null success result would hang the wait.
     */
    private static <T> MomentResultCallback<T> callback(AtomicReference<Object> box) {
        return new MomentResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                box.set(result);
            }

            @Override
            public void onFail(int code, String msg) {
                box.set("fail " + code);
            }
        };
    }
}
