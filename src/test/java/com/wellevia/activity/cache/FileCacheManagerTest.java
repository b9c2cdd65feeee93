package com.wellevia.activity.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.wellevia.activity.ActivityTestSetup;
import com.wellevia.activity.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FileCacheManagerTest {

    @Test
    public void pagesAreSavedHitExpireAfterSevenDaysAndAreRemoved() throws Exception {
        ActivityTestSetup.init();
        FileCacheManager cache = FileCacheManager.getInstance();
        String page = "https://act.test/index.html";
        String script = "https://act.test/app.js";

        assertFalse(cache.hasCache(page));
        assertTrue(cache.save(page, "<html>hi</html>"));
        assertTrue(cache.hasCache(page));
        String path = cache.getCachedPath(page);
        assertEquals("<html>hi</html>", new String(FileUtils.readFileBytes(path), StandardCharsets.UTF_8));
        String scriptPath = cache.cacheData(script, "var a;".getBytes(StandardCharsets.UTF_8));
        assertTrue(new File(scriptPath).isFile());
        // At least the two payloads, 15 + 6 = 21 bytes; the cache may hold more.
        assertTrue(cache.getCacheSize() >= "<html>hi</html>".length() + "var a;".length());

        // Back-dated eight days, past the seven-day life: 8 * 24 * 3600 * 1000 = 691,200,000 ms,
        // computed as a long because of the L.
        assertTrue(new File(path).setLastModified(System.currentTimeMillis() - 8L * 24 * 3600 * 1000));
        // An expired page reads as the empty string, not null, and then counts as not cached.
        assertEquals("", cache.getCachedPath(page));
        assertFalse(cache.hasCache(page));

        assertTrue(cache.remove(script));
        assertFalse(cache.hasCache(script));
        assertTrue(cache.save(page, "<html>again</html>"));
        // After clear() even a fresh save is gone.
        assertTrue(cache.clear());
        assertFalse(cache.hasCache(page));
        // Empty content is refused.
        assertFalse(cache.save(page, ""));
    }
}
