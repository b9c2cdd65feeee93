package com.talsavan.sdk.view.user;

import static com.talsavan.sdk.SdkScreens.child;
import static com.talsavan.sdk.SdkScreens.code;
import static com.talsavan.sdk.SdkScreens.drag;
import static com.talsavan.sdk.SdkScreens.last;
import static com.talsavan.sdk.SdkScreens.register;
import static com.talsavan.sdk.SdkScreens.screen;
import static com.talsavan.sdk.SdkScreens.shows;
import static com.talsavan.sdk.SdkScreens.standIn;
import static com.talsavan.sdk.SdkScreens.start;
import static com.talsavan.sdk.SdkScreens.tap;
import static com.talsavan.sdk.SdkScreens.toast;
import static com.talsavan.sdk.SdkScreens.type;
import static com.talsavan.sdk.SdkScreens.unity;
import static com.talsavan.sdk.SdkScreens.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.brimemex.wmsjs.hunt.HuntChannel;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.SdkScreens;
import com.talsavan.sdk.enumeration.LanguageBase;
import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.view.customer.CustomerServiceView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;


import testsupport.Await;

@RunWith(RobolectricTestRunner.class)
public class UserCenterViewTest {
    private final HuntChannel channel = HuntChannel.getInstance();

    @After
    public void settle() {
        SdkScreens.settle();
    }

    private static String text(LanguageBase text) {
        return text.getMyData();
    }


    private void openUserCenter() {
        channel.sdkUserCenter();
        view(text(LanguageBase.switchAccount));
    }

    @Test
    public void theUserCenterShowsTheServersMenuAndSwitchesAccounts() {
        start();
        channel.sdkUserCenter();
        view(text(LanguageBase.tourist));
        register();
        openUserCenter();
        view(HuntManager.INSTANCE.getMyHuntVar().getUserId());
        view("Profile");
        view("Privacy");
        tap(text(LanguageBase.switchAccount));
        assertEquals("", unity("OnLogout"));
        assertFalse(shows("Profile"));
    }

    @Test
    public void aGuestBindsAnAccountAndThenChangesItsPassword() {
        start();
        HuntManager.INSTANCE.getMyHuntVar().setCustomerId("device-" + System.nanoTime());
        channel.sdkLogin();
        tap(text(LanguageBase.tourist));
        unity("OnLogin");
        SdkScreens.settle();
        openUserCenter();
        tap("Bind account");
        String name = "g" + System.nanoTime() % 1000000000L;
        type(text(LanguageBase.pleaseAccount), name);
        type(text(LanguageBase.pleasePassword), "secret1");
        type(text(LanguageBase.repeatPassword), "secret2");
        tap(text(LanguageBase.confirm));
        toast(text(LanguageBase.passwordsNotMatch));
        type(text(LanguageBase.repeatPassword), "secret1");
        tap(text(LanguageBase.confirm));
        toast("Account bound");
        tap("Password");
        type(text(LanguageBase.pleaseOriginalPassword), "wrong11");
        type(text(LanguageBase.pleaseNewPassword), "secret3");
        type(text(LanguageBase.repeatNewPassword), "secret3");
        tap(text(LanguageBase.confirm));
        toast("The original password is wrong");
        type(text(LanguageBase.pleaseOriginalPassword), "secret1");
        tap(text(LanguageBase.confirm));
        Await.until(() -> "secret3".equals(HuntManager.INSTANCE.getMyHuntVar().getHuntPassword()));
        assertEquals(name, HuntManager.INSTANCE.getMyHuntVar().getHuntAccounts());
    }

    @Test
    public void theBoundEmailIsChangedInTwoSteps() {
        start();
        String name = register();
        openUserCenter();
        tap("Bind e-mail");
        tap(text(LanguageBase.getCode));
        toast(text(LanguageBase.emptyEmail));
        type(text(LanguageBase.pleasEmail), name + "@old.test");
        tap(text(LanguageBase.confirm));
        toast(text(LanguageBase.emptyCode));
        tap(text(LanguageBase.getCode));
        type(text(LanguageBase.pleasCode), code(name + "@old.test"));
        tap(text(LanguageBase.confirm));
        tap("Change e-mail");
        view(text(LanguageBase.boundMail) + name + "@old.test");
        tap(text(LanguageBase.getOldCode));
        type(text(LanguageBase.pleasOldCode), "000000".equals(code(name + "@old.test")) ? "111111" : "000000");
        tap(text(LanguageBase.confirm));
        toast("The verification code is wrong");
        type(text(LanguageBase.pleasOldCode), code(name + "@old.test"));
        tap(text(LanguageBase.confirm));
        type(text(LanguageBase.pleasNewEmail), name + "@new.test");
        tap(text(LanguageBase.getNewCode));
        type(text(LanguageBase.pleasNewCode), code(name + "@new.test"));
        tap(text(LanguageBase.confirm));
        toast("E-mail changed");
        Await.until(() -> (name + "@new.test").equals(HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getBind_arr().getEmail()));
    }

    @Test
    public void aPhoneFromTheAreaListIsBoundAndChanged() {
        start();
        register();
        openUserCenter();
        tap("Bind phone");
        tap(text(LanguageBase.getCode));
        toast(text(LanguageBase.emptyPhone));
        tap("+886");
        drag("Macau +853");
        tap("Hong Kong +852");
        view("+852");
        type(text(LanguageBase.phone), "61234567");
        tap(text(LanguageBase.getCode));
        type(text(LanguageBase.pleasCode), "000000".equals(code("852 61234567")) ? "111111" : "000000");
        tap(text(LanguageBase.confirm));
        toast("The verification code is wrong");
        type(text(LanguageBase.pleasCode), code("852 61234567"));
        tap(text(LanguageBase.confirm));
        toast("Phone bound");
        Await.until(() -> "852 61234567".equals(HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getAuthd_phone()));
        tap("Change phone");
        view(text(LanguageBase.boundPhone) + " +852 61234567");
        tap(text(LanguageBase.getCode));
        type(text(LanguageBase.pleasCode), code("852 61234567"));
        tap(text(LanguageBase.confirm));
        type(text(LanguageBase.phone), "91234567");
        tap(text(LanguageBase.getCode));
        type(text(LanguageBase.pleasCode), code("886 91234567"));
        tap(text(LanguageBase.confirm));
        toast("Phone changed");
        Await.until(() -> "886 91234567".equals(HuntManager.INSTANCE.getMyHuntVar().getUserMenuResponse().getAuthd_phone()));
    }

    @Test
    public void theProfileIsReadEditedWithTheSexPickerAndSaved() {
        start();
        register();
        openUserCenter();
        tap("Profile");
        tap(text(LanguageBase.confirm));
        toast(text(LanguageBase.emptyRealName));
        type(text(LanguageBase.realName), "Ann Lee");
        type(text(LanguageBase.phone), "0912345678");
        tap(text(LanguageBase.unknown));
        tap(text(LanguageBase.female));
        view(text(LanguageBase.female));
        tap(text(LanguageBase.confirm));
        toast("Information saved");
        assertEquals(2, last("/user/update_info").get("sex").getAsInt());
        assertEquals("", last("/user/update_info").get("address").getAsString());
        tap("Profile");
        view(text(LanguageBase.female));
        view("Ann Lee");
    }

    @Test
    public void anInvitationCodeIsAnotherPlayersId() {
        start();
        register();
        String friend = HuntManager.INSTANCE.getMyHuntVar().getUserId();
        channel.sdkSwitchAccounts();
        register();
        openUserCenter();
        tap("Invitation");
        type(text(LanguageBase.pleaseInvitationCode), HuntManager.INSTANCE.getMyHuntVar().getUserId());
        tap(text(LanguageBase.confirm));
        toast("Invalid invitation code");
        type(text(LanguageBase.pleaseInvitationCode), friend);
        tap(text(LanguageBase.confirm));
        toast("Invitation code bound");
        Await.until(() -> !shows(text(LanguageBase.pleaseInvitationCode)));
    }

    @Test
    public void supportOpensTheWorkOrderPageWithTheRoleEncrypted() {
        start();
        register();
        channel.syncRoleInfo("{serverId:'s2',serverName:'South',roleId:'r5',roleName:'Cy',roleLevel:1}");
        channel.sdkReportRoleInfo(3);
        openUserCenter();
        tap("Support");
        WebView page = child(screen(CustomerServiceView.class), WebView.class);
        Await.until(() -> shadowOf(page).getLastLoadedUrl() != null);
        String url = shadowOf(page).getLastLoadedUrl();
        assertTrue(url, url.startsWith(HuntManager.INSTANCE.getMyHuntVar().getWorkOrder() + "?p=") && url.endsWith("&lang=TW"));
        assertTrue(standIn(url.substring(url.indexOf("/page/"))).contains("\"role_id\":\"r5\""));
        channel.sdkCustomerService();
        Await.until(() -> !url.equals(shadowOf(child(screen(CustomerServiceView.class), WebView.class)).getLastLoadedUrl()));
    }

    @Test
    public void theLanguageButtonSwitchesTheScreensLanguage() {
        start();
        register();
        openUserCenter();
        tap(" 繁體中文");
        tap(text(LanguageBase.isCn));
        assertEquals(Language.CN, HuntManager.INSTANCE.getMyHuntVar().getLanguage());
        assertFalse(shows("Profile"));
    }

    @Test
    public void deletingTheAccountAsksTwiceThenLogsOut() {
        start();
        register();
        openUserCenter();
        String token = HuntManager.INSTANCE.getMyHuntVar().getsToken();
        HuntManager.INSTANCE.getMyHuntVar().setsToken("stale");
        tap("Delete account");
        tap(text(LanguageBase.confirm));
        tap(text(LanguageBase.confirm));
        toast("Please log in again");
        SdkScreens.settle();
        assertTrue(ShadowLog.getLogsForTag("UnitySendMessage").stream().noneMatch(item -> item.msg.contains(".OnLogout(")));
        HuntManager.INSTANCE.getMyHuntVar().setsToken(token);
        tap("Delete account");
        tap(text(LanguageBase.confirm));
        tap(text(LanguageBase.cancel));
        tap(text(LanguageBase.confirm));
        tap(text(LanguageBase.confirm));
        toast("Account deleted");
        assertEquals("", unity("OnLogout"));
        channel.sdkLogin();
        view(text(LanguageBase.tourist));
    }
}
