package com.talsavan.channel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.internal.FacebookInitProvider;
import com.unity3d.player.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's side of the channel, as HuntManager joins it: starts the channel from the shipped
 * settings and records what comes back through ChannelCallback.
 */
class ChannelGame implements ChannelCallback {
    /**
     * Each callback is appended in arrival order. Tests clear the lists to drop earlier answers.
     */
    final List<Integer> scores = new ArrayList<>();
    final List<String> logins = new ArrayList<>();
    final List<String> pays = new ArrayList<>();
    final List<BillParams> payParams = new ArrayList<>();
    final Application app = RuntimeEnvironment.getApplication();
    Activity activity;

    @Override
    public void onScore(int score) {
        scores.add(score);
    }

    @Override
    public void onLoginData(int eventCode, String loginData) {
        logins.add(eventCode + " " + loginData);
    }

    @Override
    public void onPayData(int stateCode, BillParams params) {
        // Recorded as "code json". Tests cut off the prefix with substring(2), which assumes a
        // one-digit code.
        pays.add(stateCode + " " + params.getOrderJson());
        payParams.add(params);
    }

    /** HuntManager.initApplication: the ids and the log flag come from the string settings. */
    ChannelGame startApplication() {
        // The app id comes from the shipped string settings. The overload lets event tests start
        // other app ids.
        return startApplication(Integer.parseInt(app.getString(R.string.hunt_app_id)));
    }

    ChannelGame startApplication(int appId) {
        ChannelManager.INSTANCE.applicationInit(app, appId, Integer.parseInt(app.getString(R.string.hunt_game_id)),
                Integer.parseInt(app.getString(R.string.hunt_channel_id)), this,
                "1".equals(app.getString(R.string.hunt_is_to_log)));
        // Init posts work to the main looper. Idling runs it before any assertion.
        idle();
        return this;
    }

    /** HuntManager.initActivity, after the process start has created Facebook's init provider. */
    ChannelGame startActivity() {
        // Robolectric does not create content providers by itself, so Facebook's init provider is
        // set up here as a process start would. Debug logging with APP_EVENTS makes Facebook log
        // the "Created app event" lines that ChannelEventsTest reads.
        Robolectric.setupContentProvider(FacebookInitProvider.class, app.getPackageName() + ".FacebookInitProvider");
        FacebookSdk.setIsDebugEnabled(true);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChannelManager.INSTANCE.activityInit(activity);
        idle();
        return this;
    }

    static void idle() {
        // Runs every task queued on the main looper that is due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
