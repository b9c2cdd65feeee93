package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds, for work that comes back from other threads (HTTP). */
public final class Await {
    private Await() {
    }

    public static void until(BooleanSupplier done) {
        until(done, 15000);
    }

    public static void until(BooleanSupplier done, long timeoutMillis) {
        // Wall-clock deadline, since work on real HTTP threads moves no looper clock forward.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + timeoutMillis + " ms");
            }
            // Runs the main-looper tasks posted from other threads; the 10 ms sleep lets those
            // threads run.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
    }
}
