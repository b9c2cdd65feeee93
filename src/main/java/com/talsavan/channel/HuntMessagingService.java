/*
 * Receives Firebase Cloud Messaging messages and turns each one that carries a notification block
 * into a system notification. onMessageReceived hands such a message to showNotification, which
 * creates the notification channel, picks the intent to open on tap, resolves icon, sound and
 * color, and passes them to the second showNotification. That overload builds the notification and
 * posts it only if POST_NOTIFICATIONS is granted. The static getToken is called from
 * FirebaseManager.initFirebase to fetch and log the registration token.
 */
package com.talsavan.channel;

import android.Manifest;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.talsavan.channel.utils.ResourceHelper;

public class HuntMessagingService extends FirebaseMessagingService {
    @Override
    public void onMessageReceived(@NonNull RemoteMessage message) {
        super.onMessageReceived(message);

        // Data-only messages have no notification block and produce nothing here.
        if (message.getNotification() != null) {
            showNotification(message);
        }
    }

    @Override
    public void onNewToken(@NonNull String s) {
        super.onNewToken(s);
        // The new token is only logged here.
        Log.e("HuntMessagingService", "Refreshed token: " + s);
    }

    private void showNotification(RemoteMessage message) {
        RemoteMessage.Notification notification = message.getNotification();
        Intent intent = message.toIntent();

        if (null == notification || null == intent) {
            return;
        }

        // The id "channelID" must match the one given to the builder below; the channel is created
        // again for every message.
        NotificationChannel notificationChannel = new NotificationChannel("channelID", "channelName", NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.enableLights(true);
        notificationChannel.setLightColor(Color.RED);
        notificationChannel.enableVibration(true);
        notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});

        NotificationManager manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(notificationChannel);

        // The current time in milliseconds, cut to an int, serves as both PendingIntent request
        // code and notification id, so each message gets its own notification; two messages in the
        // same millisecond share an id and the second replaces the first.
        int requestCode = (int) System.currentTimeMillis();

        // With no click action a tap opens the app's launch activity carrying the message's
        // extras, and if the package has no launch intent nothing is shown. Otherwise the message
        // intent gets the click action and CATEGORY_DEFAULT, so an activity with a matching intent
        // filter opens.
        if (TextUtils.isEmpty(notification.getClickAction())) {
            intent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
            if (null == intent) {
                return;
            }
            intent.putExtras(message.toIntent());
        } else {
            intent.setAction(notification.getClickAction());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
        }

        // Needed because the activity is started from a service, outside any existing task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        } else {
            pendingIntent = PendingIntent.getActivity(this, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
        }

        Uri notify_sound = getNotifactionSound();
        String title = notification.getTitle();
        String body = notification.getBody();
        String icon = notification.getIcon();
        // An icon name is looked up among drawables; an empty name or one not found falls back to
        // hunt_message_img.
        int notify_icon = TextUtils.isEmpty(icon) ? getNotificationIcon() : getResource(icon);
        String color = notification.getColor();

        // Messages with an image URL are shown as text notifications; the image is not loaded.
        showNotification(this, requestCode, notify_icon, title, body, null, notify_sound, color, pendingIntent);
    }

    private void showNotification(
            Context context,
            int notification_id,
            int notify_icon,
            String title,
            String body,
            Bitmap image,
            Uri notify_sound,
            String color,
            PendingIntent pendingIntent
    ) {

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "channelID")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(notify_icon)
                .setSound(notify_sound)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);

        if(!TextUtils.isEmpty(color)) {
            // Color.parseColor throws IllegalArgumentException on text it cannot parse, so a bad
            // color in the message ends this call with an exception.
            mBuilder.setColor(Color.parseColor(color));
        }

        //判断是否是大图推送
        if (image == null) {
            // BigTextStyle lets a long body expand instead of being cut to one line.
            mBuilder.setStyle(new NotificationCompat.BigTextStyle().bigText(body));
        } else {
            mBuilder.setLargeIcon(image).setStyle(new NotificationCompat.BigPictureStyle()
                    .setBigContentTitle(title)
                    .setSummaryText(body)
                    .bigPicture(image));
        }

        // Without the permission the built notification is dropped silently.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        NotificationManagerCompat.from(this).notify(notification_id, mBuilder.build());
    }

    public int getNotificationIcon() {
        // Uses the Activity from getVar() rather than this service's context to find the drawable.
        return ResourceHelper.getDrawable(ChannelManager.INSTANCE.getVar().getActivity(), "hunt_message_img");
    }

    public Uri getNotifactionSound() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    public int getResource(String res) {
        Context appContext = getBaseContext();
        int resId = getResources().getIdentifier(res, "drawable", appContext.getPackageName());
        // getIdentifier returns 0 for an unknown name, e.g. a typo in the message's icon field.
        if (resId == 0) {
            return getNotificationIcon();
        }
        return resId;
    }

    /**
     * Static, so it works without a running service; the result arrives asynchronously and is only
     * logged.
     */
    public static void getToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(@NonNull Task<String> task) {
                if (!task.isSuccessful()) {
                    Log.e("HuntMessagingService", "Fetching FCM registration token failed", task.getException());
                    return;
                }

                //获取一个用户注册令牌。
                String token = task.getResult();

                String msg = "token = " + token;
                Log.e("HuntMessagingService", msg);
            }
        });
    }
}
