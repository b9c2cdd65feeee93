package com.wellevia.activity.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellevia.activity.state.WebViewParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageModelsTest {

    private static BaseInfo call(String json) throws Exception {
        return new BaseInfo(new JSONObject(json));
    }

    @Test
    public void barStyleKeepsDefaultsForMissingKeysAndWritesAllSixteen() throws Exception {
        // An empty closeState counts as missing, so the default "1" stays.
        BarStyle style = new BarStyle("{\"pos\":\"bottom\",\"bgColor\":\"#112233\",\"closeState\":\"\"}");
        assertEquals("bottom", style.getPos());
        assertEquals("#112233", style.getBgColor());
        assertEquals("1", style.getCloseState());
        JSONObject out = new JSONObject(style.toJsonString());
        // All sixteen fields are written, defaults included, such as barState "0".
        assertEquals(16, out.length());
        assertEquals("0", out.getString("barState"));
        // Text that is not JSON leaves every default in place, pos "top" among them.
        assertEquals("top", new BarStyle("not json").getPos());
    }

    @Test
    public void webViewParamsReadThePageOptions() {
        Map<String, String> params = new HashMap<>();
        params.put("timeout", "abc");
        params.put("fullscreen", "1");
        params.put("rotation", "0");
        params.put("offlinecache", "2");
        // A timeout that is not a number reads as 0.
        assertEquals(0, WebViewParams.getTimeout(params));
        assertTrue(WebViewParams.isFullscreen(params));
        // Flags read "1" as true and "0" as false.
        assertFalse(WebViewParams.isRotation(params));
        assertEquals(2, WebViewParams.getOfflineCache(params));
        params.put("timeout", "1500");
        assertEquals(1500, WebViewParams.getTimeout(params));
    }

    @Test
    public void jsCallModelsReadTheirDataObject() throws Exception {
        // These models read their fields from the "data" object.
        ExpiringUrlInfo face = new ExpiringUrlInfo(call("{\"data\":{\"disable\":true,\"url\":\"https://a.test/p\",\"expireTime\":99}}"));
        assertTrue(face.isDisable());
        assertEquals(99, face.getExpireTime());
        VodPlayerInfo vod = new VodPlayerInfo(call("{\"data\":{\"title\":\"t\",\"urls\":[\"u1\"],\"videoPaths\":[\"p1\"]}}"));
        // urls and videoPaths end up in one list, urls first.
        assertEquals(Arrays.asList("u1", "p1"), vod.urls);
        // A missing width stays -1.
        assertEquals(-1f, vod.width, 0f);
        // DatabaseInfo reads the top level, not "data".
        DatabaseInfo db = new DatabaseInfo(call("{\"type\":\"insert\",\"key\":\"k\",\"value\":\"v\"}"));
        assertEquals(DatabaseInfo.INSERT, db.getType());
        assertEquals("v", db.getValue());
        FilePickInfo pick = new FilePickInfo(call("{\"data\":{\"cutType\":[\"1:1\",\"16:9\"]}}"));
        assertEquals(Arrays.asList("1:1", "16:9"), pick.cutTypes);
        // With no data, disable is false.
        assertFalse(new ExpiringUrlInfo(call("{}")).isDisable());
        // The exact text puts code before message, with no spaces.
        assertEquals("{\"code\":-2,\"message\":\"bad input\"}", new ResultInfo(-2, "bad input").toJson());
    }
}
