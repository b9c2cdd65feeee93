package com.talsavan.channel;

import static com.talsavan.channel.ChannelGame.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.internal.CallbackManagerImpl;
import com.facebook.internal.WebDialog;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talsavan.channel.googlesign.GoogleSignManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelManagerTest {
    private static final Pattern UUID_TEXT = Pattern.compile("[0-9a-f]{8}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{4}-[0-9a-f]{12}");

    @Test
    public void applicationInitFetchesReviewAndStartsAdjustWhoseAttributionComesBackAsLoginData() throws Exception {
        ChannelGame game = new ChannelGame().startApplication();

        // No Play Store here: the review pre-fetch fails, which the game hears as a score of 1.
        assertEquals(List.of(1), game.scores);
        assertEquals("5_100_42", ChannelManager.INSTANCE.getVar().getGameId() + "_"
                + ChannelManager.INSTANCE.getVar().getChannelId() + "_" + ChannelManager.INSTANCE.getVar().getAppId());
        assertEquals(2, game.logins.size());
        JSONObject attribution = new JSONObject(game.logins.get(0).substring(2));
        String adid = attribution.getString("adid");
        assertEquals("7 " + attribution, game.logins.get(0));
        assertEquals("8 " + adid, game.logins.get(1));
        assertTrue(logs("Adjust").contains("onCreate standin00042 production"));

        // Every activity start sends the known attribution again.
        Robolectric.buildActivity(Activity.class).setup();
        assertEquals(List.of("7 " + attribution, "8 " + adid), game.logins.subList(2, 4));
    }

    @Test
    public void appsWithoutAnAdjustTokenOrUnknownToTheChannelStartNoAdjust() {
        ChannelGame app34 = new ChannelGame().startApplication(34);
        assertEquals(List.of(1), app34.scores);
        assertTrue(app34.logins.isEmpty());

        ChannelGame unknown = new ChannelGame().startApplication(99);
        assertTrue(unknown.scores.isEmpty());
        assertTrue(unknown.logins.isEmpty());
        assertTrue(logs("Adjust").contains("onCreate: missing app token, not started"));
        assertEquals(1, logs("Adjust").size());
    }

    @Test
    public void deviceIdentifiersFallBackToGeneratedIdsWithoutPlayServices() throws Exception {
        ChannelGame game = new ChannelGame().startApplication();
        // HuntManager asks for these on a background thread.
        Future<List<String>> ids = Executors.newSingleThreadExecutor().submit(() -> List.of(
                ChannelManager.INSTANCE.getAndroidId(game.app), ChannelManager.INSTANCE.getAndroidId(game.app),
                ChannelManager.INSTANCE.getCustomerId(game.app), ChannelManager.INSTANCE.getHuntId(game.app)));
        for (String id : ids.get()) {
            assertTrue(id, UUID_TEXT.matcher(id).matches());
        }
        assertNotEquals(ids.get().get(0), ids.get().get(1));
    }

    @Test
    public void activityInitStartsFacebookFirebaseAndBillingForTheShippedApp() {
        ChannelGame game = new ChannelGame().startApplication().startActivity();

        assertTrue(logs("FirebaseAnalytics").contains("getInstance " + game.app.getPackageName()));
        // The log flag is on, so the messaging token is fetched and logged.
        testsupport.Await.until(() -> logs("HuntMessagingService").stream().anyMatch(m -> m.startsWith("token = ")));
        assertTrue(com.talsavan.channel.googlebilling.GoogleBillingManager.INSTANCE.getBillingClient() != null);
        assertTrue(!com.talsavan.channel.googlebilling.GoogleBillingManager.INSTANCE.isReady());
        // Facebook is initialised: its login can start.
        ChannelManager.INSTANCE.facebookLogin();
        assertEquals("com.facebook.FacebookActivity",
                shadowOf(game.activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void googleSignInAnswersWithTheIdTokenOrOneOnCancel() {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        game.logins.clear();

        // After a logout the last account is forgotten (HuntManager turns auto selection off).
        ChannelManager.INSTANCE.setAutoSelect(false);
        ChannelManager.INSTANCE.ChannelLogin();
        ChannelManager.INSTANCE.setAutoSelect(true);
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                started.intent.getComponent().getClassName());
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", "id-token-1", "a@b.c", null, null, null, null,
                4102444800L, "x", Collections.emptySet());
        ChannelManager.INSTANCE.onActivityResult(started.requestCode, Activity.RESULT_OK,
                new Intent().putExtra("googleSignInAccount", account));
        ChannelManager.INSTANCE.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // Results for other requests are not the sign-in's.
        ChannelManager.INSTANCE.onActivityResult(started.requestCode + 1, Activity.RESULT_CANCELED, null);

        assertEquals(List.of("4 id-token-1", "1 "), game.logins);
    }

    @Test
    public void facebookLoginAnswersWithTheAccessTokenOrOneOnCancel() {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        game.logins.clear();

        // Android grants INTERNET, a normal permission, at install.
        shadowOf(game.app).grantPermissions(Manifest.permission.INTERNET);

        ChannelManager.INSTANCE.facebookLogin();
        ShadowActivity.IntentForResult started = shadowOf(game.activity).getNextStartedActivityForResult();
        int requestCode = started.requestCode;
        assertEquals(CallbackManagerImpl.RequestCodeOffset.Login.toRequestCode(), requestCode);
        // FacebookActivity, started for a result, knows its caller; with no Facebook app here it shows
        // the web login dialog, and leaving that cancels the login.
        ActivityController<FacebookActivity> facebook = Robolectric.buildActivity(FacebookActivity.class, started.intent);
        shadowOf(facebook.get()).setCallingActivity(game.activity.getComponentName());
        facebook.setup();
        ChannelGame.idle();
        game.logins.clear(); // the attribution that each activity start sends again
        Dialog web = ShadowDialog.getLatestDialog();
        assertTrue(web instanceof WebDialog && web.isShowing());
        web.onBackPressed();
        ChannelGame.idle();
        assertTrue(facebook.get().isFinishing());
        ChannelManager.INSTANCE.onActivityResult(requestCode, shadowOf(facebook.get()).getResultCode(),
                shadowOf(facebook.get()).getResultIntent());
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK,
                Collections.singleton("public_profile"), DefaultAudience.FRIENDS, "rerequest",
                game.app.getString(com.unity3d.player.R.string.facebook_app_id), "auth-1");
        AccessToken token = new AccessToken("fb-token-1", request.getApplicationId(), "u1",
                Collections.singleton("public_profile"), null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB,
                new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        ChannelManager.INSTANCE.onActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));

        assertEquals(List.of("1 ", "5 fb-token-1"), game.logins);
    }

    @Test
    public void scoreAppLaunchesNoFlowWhenThePreFetchFailed() {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        ChannelManager.INSTANCE.scoreApp();
        ChannelGame.idle();
        assertEquals(List.of(1), game.scores);
    }
}
