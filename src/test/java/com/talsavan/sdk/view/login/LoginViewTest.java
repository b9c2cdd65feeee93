package com.talsavan.sdk.view.login;

import static com.talsavan.sdk.SdkScreens.child;
import static com.talsavan.sdk.SdkScreens.code;
import static com.talsavan.sdk.SdkScreens.received;
import static com.talsavan.sdk.SdkScreens.register;
import static com.talsavan.sdk.SdkScreens.screen;
import static com.talsavan.sdk.SdkScreens.start;
import static com.talsavan.sdk.SdkScreens.tap;
import static com.talsavan.sdk.SdkScreens.tapIcon;
import static com.talsavan.sdk.SdkScreens.toast;
import static com.talsavan.sdk.SdkScreens.type;
import static com.talsavan.sdk.SdkScreens.unity;
import static com.talsavan.sdk.SdkScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.brimemex.wmsjs.hunt.HuntChannel;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.talsavan.sdk.HuntSdk;
import com.talsavan.sdk.SdkScreens;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Collections;
import java.util.Date;

import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class LoginViewTest {
    private final HuntChannel channel = HuntChannel.getInstance();

    @After
    public void settle() {
        SdkScreens.settle();
    }

    private static String text(LanguageBase text) {
        return text.getMyData();
    }

    @Test
    public void loginChecksTermsAccountAndPasswordInTurn() {
        start();
        channel.sdkLogin();
        // The terms box starts ticked, so this tap clears it and the login is refused for the
        // terms first.
        tap(text(LanguageBase.agree));
        tap(text(LanguageBase.login));
        toast(text(LanguageBase.agreeTerms));
        tap(text(LanguageBase.agree));
        tap(text(LanguageBase.login));
        toast(text(LanguageBase.emptyAccount));
        // Accounts need at least 6 characters: "abcde" is refused, while "abcdef" passes on to the
        // password check.
        type(text(LanguageBase.pleaseAccount), "abcde");
        tap(text(LanguageBase.login));
        toast(text(LanguageBase.limitAccount));
        type(text(LanguageBase.pleaseAccount), "abcdef");
        tap(text(LanguageBase.login));
        toast(text(LanguageBase.emptyPassword));
        // 21 characters is over the password limit.
        type(text(LanguageBase.pleasePassword), "123456789012345678901");
        tap(text(LanguageBase.login));
        toast(text(LanguageBase.limitPassword));
        // None of the refused attempts reached the server.
        assertTrue(received("/user/login").stream().noneMatch(r -> "abcdef".equals(r.get("user_name").getAsString())));
        tap(text(LanguageBase.terms));
        WebView terms = child(screen(ProtocolView.class), WebView.class);
        // The page can load after the tap, so wait for the privacy policy URL.
        Await.until(() -> HuntManager.INSTANCE.getMyHuntVar().getPrivacyPolicy().equals(shadowOf(terms).getLastLoadedUrl()));
    }

    @Test
    public void aWrongPasswordShowsTheServersAnswerAndTheLoginScreenAgain() {
        start();
        String name = register();
        channel.sdkSwitchAccounts();
        channel.sdkLogin();
        type(text(LanguageBase.pleaseAccount), name);
        type(text(LanguageBase.pleasePassword), "wrong-1");
        tap(text(LanguageBase.login));
        toast("Incorrect account or password");
        view(text(LanguageBase.pleaseAccount));
        // A refused login leaves no saved password.
        assertEquals("", HuntManager.INSTANCE.getMyHuntVar().getHuntPassword());
    }

    @Test
    public void registerChecksItsFieldsAndTheServerRefusesATakenName() {
        start();
        String name = register();
        channel.sdkSwitchAccounts();
        channel.sdkLogin();
        tap(text(LanguageBase.register));
        // Each row is account, password, repeat and the expected toast. A leading underscore gets
        // its own message, and an empty repeat is caught before a 5-character password is.
        String[][] steps = {{"", "", "", text(LanguageBase.emptyAccount)}, {"_abcdef", "", "", text(LanguageBase.emptyAccount2)},
                {"abcde", "", "", text(LanguageBase.limitAccount)}, {"abcdef", "", "", text(LanguageBase.emptyPassword)},
                {"abcdef", "12345", "", text(LanguageBase.emptyConfirmPassword)}, {"abcdef", "12345", "12345", text(LanguageBase.limitPassword)},
                {"abcdef", "123456", "654321", text(LanguageBase.passwordsNotMatch)}, {name, "123456", "123456", "This account already exists"}};
        for (String[] step : steps) {
            type(text(LanguageBase.pleaseAccount), step[0]);
            type(text(LanguageBase.pleasePassword), step[1]);
            type(text(LanguageBase.repeatPassword), step[2]);
            tap(text(LanguageBase.register));
            toast(step[3]);
        }
    }

    @Test
    public void aForgottenPasswordIsResetWithACodeSentToTheBoundEmail() {
        start();
        String name = register();
        // A unique name gives a unique address, so the bind never clashes with an earlier run.
        String email = name + "@mail.test";
        channel.sdkUserCenter();
        tap("Bind e-mail");
        type(text(LanguageBase.pleasEmail), email);
        tap(text(LanguageBase.getCode));
        type(text(LanguageBase.pleasCode), code(email));
        tap(text(LanguageBase.confirm));
        toast("E-mail bound");
        // Settle so the bind has finished before the account is switched.
        SdkScreens.settle();
        channel.sdkSwitchAccounts();
        channel.sdkLogin();
        // The icon in the password field opens the reset screen.
        tapIcon(text(LanguageBase.pleasePassword));
        type(text(LanguageBase.pleasEmail), "not-an-email");
        tap(text(LanguageBase.getCode));
        toast(text(LanguageBase.limitEmail));
        type(text(LanguageBase.pleasEmail), email);
        tap(text(LanguageBase.getCode));
        toast("The code was sent");
        type(text(LanguageBase.pleasCode), code(email));
        type(text(LanguageBase.pleaseNewPassword), "newpass1");
        type(text(LanguageBase.repeatNewPassword), "newpass1");
        tap(text(LanguageBase.confirm));
        toast(text(LanguageBase.modifiedPasswordSuccess));
        // After the reset the login screen is back, and the new password logs in.
        type(text(LanguageBase.pleaseAccount), name);
        type(text(LanguageBase.pleasePassword), "newpass1");
        tap(text(LanguageBase.login));
        unity("OnLogin");
    }

    @Test
    public void theGoogleButtonSignsInAndLogsInWithTheIdToken() throws Exception {
        Activity game = start();
        channel.sdkLogin();
        tap(text(LanguageBase.google));
        ShadowActivity.IntentForResult signIn = shadowOf(game).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity", signIn.intent.getComponent().getClassName());
        // A fresh id per run, so the server sees a new Google account each time.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("1", "google-id-" + System.nanoTime(), "a@b.c", null, null, null, null,
                4102444800L, "x", Collections.emptySet());
        HuntSdk.INSTANCE.onActivityResult(signIn.requestCode, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        String userId = new org.json.JSONObject(unity("OnLogin")).getString("userId");
        assertEquals(HuntManager.INSTANCE.getMyHuntVar().getUserId(), userId);
        // The Google login is sent to /user/oauth with mode 3.
        assertEquals(3, received("/user/oauth").get(received("/user/oauth").size() - 1).get("mode").getAsInt());
        SdkScreens.settle();
        // After a restart the remembered Google login starts sign-in at once, without the login
        // screen.
        HuntManager.INSTANCE.initApplication(game.getApplication());
        Activity next = start();
        channel.sdkLogin();
        assertEquals("com.google.android.gms.auth.api.signin.internal.SignInHubActivity",
                shadowOf(next).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void theFacebookButtonLogsInWithTheAccessTokenAndACancelShowsTheLoginScreen() {
        Activity game = start();
        channel.sdkLogin();
        tap(text(LanguageBase.facebook));
        int requestCode = shadowOf(game).getNextStartedActivityForResult().requestCode;
        // A cancelled Facebook login brings the login screen back.
        HuntSdk.INSTANCE.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        view(text(LanguageBase.tourist));
        tap(text(LanguageBase.facebook));
        requestCode = shadowOf(game).getNextStartedActivityForResult().requestCode;
        // The request names the app's own Facebook app id, and the token then carries that id.
        LoginClient.Request request = new LoginClient.Request(LoginBehavior.NATIVE_WITH_FALLBACK, Collections.singleton("public_profile"),
                DefaultAudience.FRIENDS, "rerequest", game.getString(com.unity3d.player.R.string.facebook_app_id), "auth-1");
        AccessToken token = new AccessToken("fb-token-" + System.nanoTime(), request.getApplicationId(), "u1", Collections.singleton("public_profile"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600_000L), new Date(), null);
        HuntSdk.INSTANCE.onActivityResult(requestCode, Activity.RESULT_OK,
                new Intent().putExtra(LoginFragment.RESULT_KEY, LoginClient.Result.createTokenResult(request, token)));
        unity("OnLogin");
        // Other oauth requests may have been recorded, so match the one that carries this token.
        Await.until(() -> received("/user/oauth").stream().anyMatch(r -> r.has("third_token") && token.getToken().equals(r.get("third_token").getAsString())));
    }
}
