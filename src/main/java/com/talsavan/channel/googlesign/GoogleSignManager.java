package com.talsavan.channel.googlesign;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;

/**
 * Google sign-in for an id token. The result comes back through onActivityResult under
 * RC_SIGN_IN: code 4 with the id token, or code 1 on failure or cancel.
 */
public enum GoogleSignManager {
    INSTANCE;

    /**
     * onActivityResult ignores every other request code.
     */
    public static final int RC_SIGN_IN = 9001;

    private GoogleSignInClient client;

    private GoogleSignCallback callback;

    /**
     * Defaults to true, which reuses the last account. When false, the chooser is forced by
     * signing out first.
     */
    private boolean autoSelect = true;

    /**
     * This replaces any earlier callback and client. The activity must forward its result to
     * onActivityResult.
     */
    public void initGoogleSign(Activity activity, String serverClientId, GoogleSignCallback cb) {
        callback = cb;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(serverClientId)
                .requestEmail()
                .build();
        client = GoogleSignIn.getClient(activity, options);
        // Without auto selection the last account is forgotten, so the account chooser is shown.
        if (!autoSelect) {
            client.signOut();
        }
        activity.startActivityForResult(client.getSignInIntent(), RC_SIGN_IN);
    }

    /**
     * When a client exists, turning auto selection off signs out at once. Otherwise the sign-out
     * waits for initGoogleSign.
     */
    public void setAutoSelect(boolean auto) {
        autoSelect = auto;
        if (!auto && client != null) {
            client.signOut();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no callback from initGoogleSign, the result is dropped.
        if (requestCode != RC_SIGN_IN || callback == null) {
            return;
        }
        try {
            // getResult throws ApiException on failure or cancel, which is reported as code 1
            // below.
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            // Code 4 must carry a token, so an account without one is reported as a failure.
            if (account == null || account.getIdToken() == null) {
                callback.onGoogleSignData(1, "");
            } else {
                callback.onGoogleSignData(4, account.getIdToken());
            }
        } catch (ApiException e) {
            callback.onGoogleSignData(1, "");
        }
    }

    /**
     * The advertising id; throws when Play services can't give it (callers fall back).
     */
    public static String getGoogleAdId(Context ctx) throws Exception {
        return AdvertisingIdClient.getAdvertisingIdInfo(ctx).getId();
    }
}
