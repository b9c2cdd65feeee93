package testsupport;

import android.app.ActivityOptions;
import android.content.Intent;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Bundle;

/**
 * The device's part of screen capture: what the system's consent screen hands back when the user
 * agrees, a projection token that MediaProjectionManager.getMediaProjection turns into a projection.
 */
public class ConsentedProjection extends IMediaProjection.Stub {
    /**
     * Key under which MediaProjectionManager.getMediaProjection looks for the projection binder in
     * the consent result.
     */
    private static final String EXTRA_MEDIA_PROJECTION = "android.media.projection.extra.EXTRA_MEDIA_PROJECTION";

    /** The consent screen's answer: RESULT_OK with this data. */
    public static Intent consent() {
        Bundle extras = new Bundle();
        extras.putBinder(EXTRA_MEDIA_PROJECTION, new ConsentedProjection());
        return new Intent().putExtras(extras);
    }

    /** Whether an intent asks for the consent screen. */
    public static boolean asks(Intent intent) {
        // Matches by class-name suffix in any package; an intent without an explicit component
        // never matches.
        return intent.getComponent() != null && intent.getComponent().getClassName().endsWith("MediaProjectionPermissionActivity");
    }

    /**
     * A bare token: start, stop and the callbacks do nothing; video only, flags pass through
     * unchanged, always valid, no task (-1) and no launch cookie.
     */
    @Override public void start(IMediaProjectionCallback callback) {}
    @Override public void stop() {}
    @Override public boolean canProjectAudio() { return false; }
    @Override public boolean canProjectVideo() { return true; }
    @Override public boolean canProjectSecureVideo() { return false; }
    @Override public int applyVirtualDisplayFlags(int flags) { return flags; }
    @Override public void registerCallback(IMediaProjectionCallback callback) {}
    @Override public void unregisterCallback(IMediaProjectionCallback callback) {}
    @Override public ActivityOptions.LaunchCookie getLaunchCookie() { return null; }
    @Override public int getTaskId() { return -1; }
    @Override public void setLaunchCookie(ActivityOptions.LaunchCookie cookie) {}
    @Override public void setTaskId(int taskId) {}
    @Override public boolean isValid() { return true; }
    @Override public void notifyVirtualDisplayCreated(int displayId) {}
}
