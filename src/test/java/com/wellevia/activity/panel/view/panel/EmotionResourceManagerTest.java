package com.wellevia.activity.panel.view.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.wellevia.activity.offline.callback.OnDownloadListener;
import com.wellevia.activity.panel.view.panel.download.OfflineManager;
import com.wellevia.activity.panel.view.panel.download.ResourceKeys;
import com.wellevia.activity.panel.view.panel.emotion.EmotionCategory;
import com.wellevia.activity.panel.view.panel.emotion.EmotionItemInfo;
import com.wellevia.activity.panel.view.panel.emotion.EmotionRegistry;
import com.wellevia.activity.utils.InnerAsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.server.StandInServer;
import testsupport.Await;

/**
 * Emoji packs from the stand-in pack server (port 18085) through download, unzip and load. The
 * registry is static, so each test uses packs of its own names.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EmotionResourceManagerTest {
    private static final String PACKS = "http://127.0.0.1:18085/packs/";
    private final List<String> loaded = new ArrayList<>();
    private final List<String> failures = new ArrayList<>();
    private Activity activity;
    private EmotionResourceManager manager;

    @Before
    public void setUp() {
        StandInServer.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        manager = new EmotionResourceManager(loaded::add);
    }

    private static void post(String path, byte[] body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(PACKS + path).openConnection();
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, connection.getResponseCode());
    }

    private static EmotionCategory category(String name) {
        EmotionCategory category = new EmotionCategory();
        category.name = name;
        category.url = PACKS + name + ".zip";
        return category;
    }

    private File cacheFile(String name) {
        File dir = activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir();
        return new File(dir, name);
    }

    private String flag(String file, String name) {
        return activity.getSharedPreferences(file, Context.MODE_PRIVATE).getString(name, null);
    }

    /** Waits until the serial worker has run everything queued so far, twice (tasks queue tasks). */
    private static void drainWorker() {
        for (int i = 0; i < 3; i++) {
            AtomicBoolean done = new AtomicBoolean();
            InnerAsyncTask.execute(() -> done.set(true));
            Await.until(done::get);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private final PanelResourceManager.LoadCallback recordingCallback = new PanelResourceManager.LoadCallback() {
        @Override
        public void onLoadFail(String reason) {
            failures.add(reason);
        }

        @Override
        public void onSuccess(String category) {
            loaded.add(category);
        }

        @Override
        public void onParseFail(String reason) {
            failures.add(reason);
        }
    };

    @Test
    public void preloadDownloadsUnzipsAndLoadsPack() throws IOException {
        post("faces.json", "[{\"code\":\"[ok]\",\"imageName\":\"ok.png\"},{\"code\":\"[no]\",\"imageName\":\"no.png\"}]"
                .getBytes(StandardCharsets.UTF_8));
        manager.preloadAll(activity, List.of(category("faces")));
        Await.until(() -> loaded.contains("faces"));

        Map<String, EmotionItemInfo> items = EmotionRegistry.categoryEmotions.get(ResourceKeys.key("faces", 1));
        assertEquals(List.of("[ok]", "[no]"), new ArrayList<>(items.keySet()));
        assertEquals(new File(cacheFile("faces"), "ok.png").getPath(), items.get("[ok]").localPath);
        assertTrue(new File(items.get("[ok]").localPath).length() > 0);
        assertSame(items.get("[no]"), EmotionRegistry.allEmotions.get("[no]"));
        assertTrue(EmotionRegistry.categoryLoaded.get(ResourceKeys.key("faces", 1)));
        assertEquals("faces", flag("wp_zip_resource", "faces"));
        assertEquals("faces", flag("wp_panel_resource", "faces"));
        assertTrue(cacheFile("faces.zip").length() > 0);
    }

    @Test
    public void brokenZipIsDeletedAndNotMarkedUnzipped() throws IOException {
        post("broken.zip", "not a zip".getBytes(StandardCharsets.UTF_8));
        manager.preloadAll(activity, List.of(category("broken")));
        Await.until(() -> flag("wp_zip_resource", "broken") != null && !cacheFile("broken.zip").exists());
        drainWorker();
        assertNull(flag("wp_panel_resource", "broken"));
        assertFalse(cacheFile("broken").exists());
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void failedDownloadLeavesNoZipAndNoFlag() {
        EmotionCategory elsewhere = category("missing");
        elsewhere.url = "http://127.0.0.1:18085/none/missing.zip";
        manager.preloadAll(activity, List.of(elsewhere));
        drainWorker();
        assertFalse(cacheFile("missing.zip").exists());
        assertNull(flag("wp_zip_resource", "missing"));
        assertTrue(loaded.isEmpty());
    }

    @Test
    public void unzippedPackIsLoadedAgainWithoutDownloadAndOnlyWhenNeeded() throws IOException {
        post("small.json", ("[{\"code\":\"[smile]\",\"imageName\":\"smile.png\"},{\"code\":\"[cry]\",\"imageName\":\"cry.png\"},"
                + "{\"code\":\"[heart]\",\"imageName\":\"heart.png\"}]").getBytes(StandardCharsets.UTF_8));
        manager.preloadAll(activity, List.of(category("small")));
        Await.until(() -> loaded.contains("small"));
        assertEquals(3, EmotionRegistry.categoryEmotions.get(ResourceKeys.key("small", 1)).size());

        EmotionRegistry.categoryEmotions.remove(ResourceKeys.key("small", 1));
        assertTrue(cacheFile("small.zip").delete());
        EmotionCategory offline = category("small");
        offline.url = "http://127.0.0.1:1/small.zip";
        manager.ensureAll(activity, List.of(offline));
        Await.until(() -> loaded.size() == 2);
        assertFalse(cacheFile("small.zip").exists());

        manager.loadIfNeeded("small", cacheFile("small").getPath(), 1);
        drainWorker();
        assertEquals(2, loaded.size());
        offline.dirPath = cacheFile("small").getPath();
        manager.loadAll(activity, List.of(offline));
        Await.until(() -> loaded.size() == 3);
    }

    @Test
    public void loadFailsOnMissingOrEmptyJson() throws IOException {
        File dir = cacheFile("empty");
        new LoadTask(dir.getPath(), "empty", recordingCallback, 1).run();
        assertTrue(dir.mkdirs());
        Files.write(new File(dir, "empty.json").toPath(), "[]".getBytes(StandardCharsets.UTF_8));
        new LoadTask(dir.getPath(), "empty", recordingCallback, 1).run();
        assertEquals(2, failures.size());
        assertTrue(failures.get(0).endsWith("emotion json file not exists"));
        assertTrue(failures.get(1).endsWith("json info is empty"));
        assertNull(EmotionRegistry.categoryLoaded.get(ResourceKeys.key("empty", 1)));
    }

    @Test
    public void downloadReportsProgressAndFailure() throws IOException {
        post("direct.json", "[{\"code\":\"[ok]\",\"imageName\":\"ok.png\"}]".getBytes(StandardCharsets.UTF_8));
        List<String> events = new ArrayList<>();
        OnDownloadListener listener = new OnDownloadListener() {
            @Override
            public void onDownLoadFail(String reason) {
                events.add("fail");
            }

            @Override
            public void onDownLoadProgress(double progress) {
                events.add("progress " + (progress > 0 && progress <= 100));
            }

            @Override
            public void onDownLoadSuccess() {
                events.add("success");
            }
        };
        OfflineManager.getInstance().downloadFile(PACKS + "direct.zip", cacheFile("direct/direct.zip").getPath(), listener);
        OfflineManager.getInstance().downloadFile(PACKS + "direct.json", cacheFile("direct/bad.zip").getPath(), listener);
        assertEquals(List.of("progress true", "success", "fail"), events);
        assertTrue(cacheFile("direct/direct.zip").length() > 0);
    }
}
