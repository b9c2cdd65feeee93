package com.wellevia.activity.video.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;
import com.wellevia.activity.ActivityTestSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.imageio.ImageIO;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LivePlayerBackgroundResTest {
    private HttpServer imageHost;
    private final AtomicInteger downloads = new AtomicInteger();
    private String base;

    @Before
    public void setUp() throws Exception {
        ActivityTestSetup.init();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 4x4 PNG is enough to give a decodable image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // Port 0 lets the system pick a free port, and base is built from the port actually bound.
        imageHost = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        imageHost.createContext("/", exchange -> {
            // Only .png paths are served; everything else gets 404 with no body, which is what a
            // length of -1 means.
            boolean found = exchange.getRequestURI().getPath().endsWith(".png");
            // Every request is counted, including the 404s.
            downloads.incrementAndGet();
            exchange.sendResponseHeaders(found ? 200 : 404, found ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (found) {
                    png.writeTo(out);
                }
            }
        });
        imageHost.start();
        base = "http://127.0.0.1:" + imageHost.getAddress().getPort();
    }

    @After
    public void tearDown() {
        imageHost.stop(0);
    }

    @Test
    public void backgroundIsDownloadedOnceThenReadFromTheCache() {
        String url = base + "/bg.png";
        AtomicReference<String> ready = new AtomicReference<>();
        // The constructor starts the download and calls back with the URL once the image is ready.
        LivePlayerBackgroundRes first = new LivePlayerBackgroundRes(url, ready::set);
        Await.until(() -> ready.get() != null);
        assertEquals(url, ready.get());
        assertNotNull(first.getDrawable());
        // The last loaded URL is kept as the current one for the whole class.
        assertEquals(url, LivePlayerBackgroundRes.getCurrentUrl());

        AtomicReference<String> again = new AtomicReference<>();
        LivePlayerBackgroundRes second = new LivePlayerBackgroundRes(url, again::set);
        Await.until(() -> again.get() != null);
        assertNotNull(second.getDrawable());
        // The second instance is served from the cache, so the server saw only one request.
        assertEquals(1, downloads.get());
    }

    @Test
    public void failedDownloadLeavesNoDrawable() {
        // A .jpg path gets 404.
        LivePlayerBackgroundRes res = new LivePlayerBackgroundRes(base + "/missing.jpg", url -> {
        });
        // Waits for loading to end instead of relying on the callback.
        Await.until(() -> !res.isLoading());
        assertNull(res.getDrawable());
    }
}
