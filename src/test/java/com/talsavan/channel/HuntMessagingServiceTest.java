package com.talsavan.channel;

import static com.talsavan.channel.ChannelGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.unity3d.player.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HuntMessagingServiceTest {
    private final ChannelGame game = new ChannelGame();

    /** FCM delivers a message to the manifest's messaging service as a start intent. */
    private List<Notification> deliver(String... keysAndValues) {
        Intent message = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            message.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        assertEquals(HuntMessagingService.class.getName(),
                game.app.getPackageManager().resolveService(message.setPackage(game.app.getPackageName()), 0).serviceInfo.name);
        Robolectric.buildService(HuntMessagingService.class, message).create().startCommand(0, 1);
        return shadowOf((NotificationManager) game.app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private void started() {
        game.startApplication().startActivity();
        shadowOf(game.app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
    }

    @Test
    public void aNotificationMessageIsPostedThatOpensTheGame() {
        started();
        List<Notification> posted = deliver("gcm.notification.title", "Event", "gcm.notification.body", "Double drops",
                "from", "sender-1");

        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("channelID", notification.getChannelId());
        assertEquals("Event", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Double drops", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.drawable.hunt_message_img, notification.getSmallIcon().getResId());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(game.app.getPackageManager().getLaunchIntentForPackage(game.app.getPackageName()).getComponent(),
                opens.getComponent());
        assertEquals("sender-1", opens.getStringExtra("from"));
        NotificationManager manager = (NotificationManager) game.app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("channelID").getImportance());
    }

    @Test
    public void thePayloadChoosesIconColourAndClickAction() {
        started();
        List<Notification> posted = deliver("gcm.notification.title", "T", "gcm.notification.body", "B",
                "gcm.notification.icon", "no_such_icon", "gcm.notification.color", "#FF0000",
                "gcm.notification.click_action", "com.game.OPEN_EVENT");

        Notification notification = posted.get(0);
        assertEquals(R.drawable.hunt_message_img, notification.getSmallIcon().getResId());
        assertEquals(Color.RED, notification.color);
        assertEquals("com.game.OPEN_EVENT", shadowOf(notification.contentIntent).getSavedIntent().getAction());
    }

    @Test
    public void dataOnlyOrUnpermittedMessagesPostNothingAndImageOnesPostText() {
        started();
        assertTrue(deliver("score", "5").isEmpty());
        assertEquals("T", deliver("gcm.notification.title", "T", "gcm.notification.image", "http://127.0.0.1/a.png")
                .get(0).extras.getString(Notification.EXTRA_TITLE));
        shadowOf(game.app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        assertEquals(1, deliver("gcm.notification.title", "T").size());
    }

    @Test
    public void aNewTokenIsLogged() {
        Robolectric.buildService(HuntMessagingService.class,
                new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "t-1")).create().startCommand(0, 1);
        assertEquals(List.of("Refreshed token: t-1"), logs("HuntMessagingService"));
    }
}
