package com.tortatix.pwim.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

/**
 * Local notifications that Unity asks for through SDKService's "notification" call, in the form
 * {"id":1,"title":"...","content":"...","delay":seconds}. A delay of 0 (or none) shows it at once;
 * a later one is left to AlarmManager, whose alarm AlarmReceiver turns into the notification.
 * Tapping a notification opens the game.
 */
public class NotificationHelper {
    private static final String TAG = "NotificationHelper";
    private static final String CHANNEL_ID = "game_notice";
    private static final NotificationHelper instance = new NotificationHelper();
    private static final Set<Integer> scheduled = new HashSet<>();
    private static Context context;

    public static NotificationHelper getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context c) {
        return c.getSharedPreferences("notification_ids", Context.MODE_PRIVATE);
    }

    public void init(Activity activity) {
        context = activity.getApplicationContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel), NotificationManager.IMPORTANCE_DEFAULT);
            context.getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }

    public static void SendNotification(Activity activity, String paramJson) {
        try {
            JSONObject json = new JSONObject(paramJson);
            int id = json.optInt("id");
            Intent intent = new Intent(activity, AlarmReceiver.class)
                    .putExtra("id", id)
                    .putExtra("title", json.optString("title"))
                    .putExtra("content", json.optString("content"));
            long delay = json.optLong("delay");
            if (delay <= 0) {
                show(activity, intent);
                return;
            }
            PendingIntent alarm = PendingIntent.getBroadcast(activity, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
            alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay * 1000, alarm);
            scheduled.add(id);
            Set<String> ids = new HashSet<>(prefs(activity).getStringSet("ids", new HashSet<String>()));
            ids.add(String.valueOf(id));
            prefs(activity).edit().putStringSet("ids", ids).apply();
        } catch (JSONException e) {
            Log.e(TAG, "SendNotification: " + paramJson, e);
        }
    }

    /** Removes the shown notifications and the scheduled ones. */
    public static void CancelAllNotifications() {
        if (context == null) {
            return;
        }
        AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Set<Integer> ids = new HashSet<>(scheduled);
        for (String s : prefs(context).getStringSet("ids", new HashSet<String>())) {
            ids.add(Integer.parseInt(s));
        }
        for (int id : ids) {
            alarms.cancel(PendingIntent.getBroadcast(context, id, new Intent(context, AlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        scheduled.clear();
        prefs(context).edit().remove("ids").apply();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    }

    static void show(Context context, Intent notice) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
        Notification notification = builder.setSmallIcon(R.mipmap.notification_icon)
                .setContentTitle(notice.getStringExtra("title"))
                .setContentText(notice.getStringExtra("content"))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(notice.getIntExtra("id", 0), notification);
    }

    /** Shows a notification whose time has come. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            scheduled.remove(intent.getIntExtra("id", 0));
            show(context, intent);
        }
    }
}
