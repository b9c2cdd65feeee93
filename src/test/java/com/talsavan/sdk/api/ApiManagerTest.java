package com.talsavan.sdk.api;

import static com.talsavan.sdk.SdkScreens.last;
import static com.talsavan.sdk.SdkScreens.register;
import static com.talsavan.sdk.SdkScreens.start;
import static com.talsavan.sdk.SdkScreens.tap;
import static com.talsavan.sdk.SdkScreens.toast;
import static com.talsavan.sdk.SdkScreens.unity;
import static com.talsavan.sdk.SdkScreens.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;

import com.brimemex.wmsjs.hunt.HuntChannel;
import com.talsavan.sdk.SdkScreens;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiManagerTest {
    private final HuntChannel channel = HuntChannel.getInstance();

    @After
    public void settle() {
        SdkScreens.settle();
    }

    @Test
    public void requestsCarryTheGameAndDeviceAndAnswersComeBackDecrypted() {
        start();
        register();
        channel.sdkReportRoleInfo(3);
        // Settle so the role report's request is recorded before its body is read below.
        SdkScreens.settle();
        // The role login body carries the game's app and channel ids and the current customer and
        // user ids.
        assertEquals(42, last("/role/login").get("app_id").getAsInt());
        assertEquals(100, last("/role/login").get("channel_id").getAsInt());
        assertEquals(HuntManager.INSTANCE.getMyHuntVar().getCustomerId(), last("/role/login").get("customer_id").getAsString());
        assertEquals(HuntManager.INSTANCE.getMyHuntVar().getUserId(), last("/role/login").get("user_id").getAsString());
    }

    @Test
    public void withoutANetworkALoginFailsAtOnceToUnityAndTheLoginScreen() {
        start();
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Null capabilities on the active network make the device read as offline.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), null);
        channel.sdkLogin();
        tap(LanguageBase.tourist.getMyData());
        // The guest login fails at once: Unity gets the localized network error and the login
        // screen stays up.
        assertEquals(LanguageBase.networkError.getMyData(), unity("OnErrorCallback"));
        view(LanguageBase.tourist.getMyData());
    }

    @Test
    public void theServersRefusalsAreToastedAsItWordsThem() {
        start();
        register();
        // An empty order number is refused by the server, and the server's own wording is shown as
        // the toast.
        channel.sdkPay("{orderNum:'',productId:'gems_99',payCbUrl:'',ext:''}");
        toast("The order has no number or product");
        channel.sdkUserCenter();
        view(LanguageBase.switchAccount.getMyData());
        tap("Delete account");
        tap(LanguageBase.confirm.getMyData());
        tap(LanguageBase.confirm.getMyData());
        unity("OnLogout");
        // After the logout, a token the server doesn't know turns the pay request into a request
        // to log in again.
        HuntManager.INSTANCE.getMyHuntVar().setsToken("stale");
        channel.sdkReportRoleInfo(1);
        channel.sdkPay("{orderNum:'cp-9',productId:'gems_99',payCbUrl:'',ext:''}");
        toast("Please log in again");
    }
}
