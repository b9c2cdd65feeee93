package com.wellevia.activity.state;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.wellevia.activity.ActivityConfig;
import com.wellevia.activity.ActivitySDK;
import com.wellevia.activity.ActivityTestSetup;
import com.wellevia.activity.bean.open.SocialForumShareImgInfo;
import com.wellevia.activity.models.BaseInfo;
import com.wellevia.activity.models.ExpiringUrlInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TakePicAndShareTest {
    private static final String PAGE = "https://act.test/face?x=1";
    /**
     * Only a page opened with kgDisable=1 is checked against the cached entry.
     */
    private static final Map<String, String> FACE = Collections.singletonMap("kgDisable", "1");
    private Context context;
    private ActivityConfig config;

    @Before
    public void setUp() {
        config = ActivityTestSetup.init();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Saves an entry in the shape of a server answer: data holding disable, url and expireTime in
     * epoch milliseconds.
     */
    private void cache(long expireTime) throws Exception {
        TakePicManager.getInstance().saveCache(context, new ExpiringUrlInfo(new BaseInfo(new JSONObject(
                "{\"data\":{\"disable\":true,\"url\":\"" + PAGE + "\",\"expireTime\":" + expireTime + "}}"))));
    }

    @Test
    public void facePictureIsHiddenUntilItsCachedExpiry() throws Exception {
        assertTrue(TakePicManager.getInstance().canShow(context, PAGE, FACE));
        // An expiry one minute ahead, now + 60000 ms, hides the page.
        cache(System.currentTimeMillis() + 60_000);
        assertFalse(TakePicManager.getInstance().canShow(context, PAGE, FACE));
        // the same page with another query shares the entry; a page without kgDisable=1 always shows
        assertFalse(TakePicManager.getInstance().canShow(context, "https://act.test/face?x=2", FACE));
        assertTrue(TakePicManager.getInstance().canShow(context, PAGE, Collections.singletonMap("kgDisable", "0")));
        // An expiry one millisecond in the past lets the page show again.
        cache(System.currentTimeMillis() - 1);
        assertTrue(TakePicManager.getInstance().canShow(context, PAGE, FACE));
    }

    @Test
    public void resultReachesTheGameAndTheListenerOnce() {
        List<String> game = new ArrayList<>();
        config.mOnJsActionListener = (json, callBack) -> game.add(json);
        List<String> listener = new ArrayList<>();
        TakePicManager.getInstance().setListener(new ActivitySDK.OnShowActivityListByTypeListener() {
            @Override
            public void onSuccess() {
                listener.add("ok");
            }

            @Override
            public void onFail(int code, String msg) {
                listener.add("fail " + code);
            }
        });
        // The failure comes first: the listener gets it, and the later success is dropped, so the
        // listener is told only once.
        TakePicManager.getInstance().notifyFailure(config, 5, "closed");
        TakePicManager.getInstance().notifySuccess(config);
        assertEquals(Collections.singletonList("fail 5"), listener);
        // The game receives one message in total, even though both calls were made.
        assertEquals(Collections.singletonList("{\"type\":\"openPaiLianTu\",\"data\":{\"resultType\":0},\"funcname\":\"custom\"}"), game);
    }

    @Test
    public void pendingShareFailsOnce() {
        List<Integer> failures = new ArrayList<>();
        SocialForumShareImgInfo info = new SocialForumShareImgInfo();
        ShareCommunityManager.getInstance().setShareData(info, new ActivitySDK.IOnOpenShareCommunityWithUrlListener() {
            @Override
            public void onSuccess(SocialForumShareImgInfo shared) {
            }

            @Override
            public void onFail(int code, String msg) {
                failures.add(code);
            }
        });
        // The info stays pending until the share succeeds or fails.
        assertEquals(info, ShareCommunityManager.getInstance().getShareImgInfo());
        ShareCommunityManager.getInstance().notifyShareFailed(-5, "cancel");
        // The second failure finds nothing pending and reports nothing.
        ShareCommunityManager.getInstance().notifyShareFailed(-5, "cancel");
        assertEquals(Collections.singletonList(-5), failures);
        // Failing clears the pending share info.
        assertNull(ShareCommunityManager.getInstance().getShareImgInfo());
    }
}
