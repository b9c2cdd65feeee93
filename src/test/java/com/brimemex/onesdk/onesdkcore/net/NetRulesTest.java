package com.brimemex.onesdk.onesdkcore.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;

import com.brimemex.onesdk.onesdkcore.util.SignUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * timeoutMs is static, so every test in this JVM shares the value this test sets.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetRulesTest {

    @Test
    public void timeoutIsClampedBetweenFiveAndSixtySeconds() {
        // 0 selects the 10 s default; other values are clamped into 5 s to 60 s, so 3000 becomes
        // 5000 and 90000 becomes 60000.
        ApiRequester.setTimeoutMs(0);
        assertEquals(10000, ApiRequester.timeoutMs);
        ApiRequester.setTimeoutMs(3000);
        assertEquals(5000, ApiRequester.timeoutMs);
        ApiRequester.setTimeoutMs(90000);
        assertEquals(60000, ApiRequester.timeoutMs);
        // Back to the default so later tests see 10 s again.
        ApiRequester.setTimeoutMs(0);
    }

    @Test
    public void signNeedsAKeyOfThirtyTwoAndSkipsEmptyValues() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNum", "cp-1");
        params.put("price", "600");
        String key = "a1b2c3d4e5f6a7b8c9d0e1f2a3b4c5d6";
        // A 31-character key gives an empty signature instead of throwing.
        assertEquals("", SignUtil.sign(key.substring(1), params));
        String sign = SignUtil.sign(key, params);
        // An empty value is left out of the signed text, so the signature must not change.
        params.put("ext", "");
        assertEquals(sign, SignUtil.sign(key, params));
        params.put("price", "601");
        assertNotEquals(sign, SignUtil.sign(key, params));
    }
}
