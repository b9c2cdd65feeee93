package com.tencent.gamelibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/** The raw-input bridge and its helpers, as far as their hidden names (left hidden) let them run. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GameLibraryTest {

    @Test
    public void theBridgeStartsOnceKeepsItsUnityTargetAndSendsNothingWithoutAPeer() {
        RawInputThread.Start();
        UnityBridge bridge = RawInputThread.m_socketThread;
        // A second Start keeps the first bridge.
        RawInputThread.Start();
        RawInputThread.SetRecvCallBack("InputReceiver", "OnRawInput");
        RawInputThread.sendMessage("tap 10 20");

        assertEquals(bridge, RawInputThread.m_socketThread);
        assertEquals("InputReceiver", bridge.unityObject);
        assertEquals("OnRawInput", bridge.unityMethod);
        assertTrue("the hidden host names the file mode", bridge.useFile);
        // With no connected peer, send returns false.
        assertEquals(false, bridge.send("x"));
    }

    @Test
    public void helpersHexDigestAndPost() throws Exception {
        // Lowercase, two digits per byte, leading zero kept: 0 gives "00".
        assertEquals("00ff7f", CryptoUtil.toHexString(new byte[] {0, (byte) 0xff, 0x7f}));
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "res.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(1);
        }
        assertNull("the digest's algorithm name stays hidden", CryptoUtil.getFileDigest(file));
        // Empty input decrypts to null.
        assertNull(CryptoUtil.decrypt("0123456789abcdef", new byte[0]));

        // The post to this local port is expected to end in onError. Either callback counts the
        // latch down, and the wait gives up after 10 s.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<Exception> error = new AtomicReference<>();
        HttpHelper.post(new URL("https://127.0.0.1:18087/report"), "a=1", new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                done.countDown();
            }

            @Override
            public void onError(Exception e) {
                error.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertTrue("the request method's name stays hidden", error.get() != null);
    }
}
