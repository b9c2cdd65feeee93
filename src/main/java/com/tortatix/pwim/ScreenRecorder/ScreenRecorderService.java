package com.tortatix.pwim.ScreenRecorder;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.unity3d.player.R;
import com.wm.shh.zx.SDKService;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * From Android Q a screen may only be recorded from a foreground service of type mediaProjection.
 * UnityPlayerActivity starts this one with the consent result ("code", "data"); it records through
 * SDKService's recorder (same size, same Movies folder) until it is stopped, then adds the video to
 * the media store's Movies.
 */
public class ScreenRecorderService extends Service {
    private static final String TAG = "ScreenRecorderService";
    /**
     * From O a foreground notification must name a channel; this is its id.
     */
    private static final String CHANNEL_ID = "screen_recorder";
    /**
     * Must not be 0, because startForeground rejects an id of 0.
     */
    private static final int NOTIFICATION_ID = 15001;

    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Notification.Builder builder;
        // Channels exist from O on. Creating one again with the same id only updates it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    getString(R.string.screen_recorder_channel), NotificationManager.IMPORTANCE_LOW);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        Notification notification = builder.setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(getString(R.string.screen_recorder_running))
                .build();
        // This must come before getMediaProjection below: from Q the projection is granted only to
        // a running foreground service of type mediaProjection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PROJECTION);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }

        SDKService sdk = SDKService.instance;
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
        // Null unless "code" is the OK result of the consent screen; a missing "code" reads as 0.
        sdk.mediaProjection = manager.getMediaProjection(intent.getIntExtra("code", 0), intent.getParcelableExtra("data"));
        if (sdk.mediaProjection == null) {
            Log.e(TAG, "no media projection was granted");
            // stopSelf still ends in onDestroy. Its teardown is in one try, so any failure there
            // is only logged.
            stopSelf();
            return START_NOT_STICKY;
        }
        // The system may end the projection itself (the user stops it); the recording ends with it.
        sdk.mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopSelf();
            }
        }, null);
        // When the recorder can't start, the service stops again.
        if (!sdk.startRecord()) {
            stopSelf();
        }
        // A killed service is not restarted, since the consent result can't be reused.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        SDKService sdk = SDKService.instance;
        // The recorder stops before the display and projection it records from are released. The
        // file is saved only after the recorder has finished writing it.
        try {
            sdk.mediaRecorder.stop();
            sdk.mediaRecorder.reset();
            sdk.virtualDisplay.release();
            sdk.mediaProjection.stop();
            save(new File(sdk.getSaveDirectory(), sdk.videoName));
        } catch (Exception e) {
            Log.e(TAG, "stop recording", e);
        }
        // true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    /**
     * From Q an app can't hand the media store a file path (SDKService.insertVideoToMediaStore does,
     * below Q): the video is copied into a new Movies entry instead.
     */
    private void save(File video) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DISPLAY_NAME, video.getName());
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH is a column from Q on.
        values.put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES);
        Uri uri = getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = getContentResolver().openOutputStream(uri)) {
            // The file in the Movies folder stays; the media store gets its own copy.
            Files.copy(video.toPath(), out);
        }
        Log.i(TAG, "saved " + video + " as " + uri);
    }
}
