/*
 * Holds the SDK's shared state as plain private fields. Each field has one getter and one setter
 * that store or return the value with no checks, so a field that is never set stays at the Java
 * default of null, 0 or false. LocalPreferences copies saved account, auto-select and order values
 * through these same setter names on HuntManager.INSTANCE.getMyHuntVar(). LoginManager writes the
 * user fields there after an account login succeeds, then reads them back to report the user.
 * Getters return the stored references themselves, so BillParams, RoleParams and the other objects
 * are shared with every caller rather than copied.
 */
package com.talsavan.sdk.primary;

import android.app.Activity;
import android.app.Application;

import com.talsavan.sdk.api.response.user.UserMenuResponse;
import com.talsavan.sdk.enumeration.Language;
import com.talsavan.sdk.impl.ISdkListener;
import com.talsavan.sdk.model.params.BillParams;
import com.talsavan.sdk.model.params.RoleParams;

public class HuntVariable {

    private int appId;
    private String gameName;
    private String packageName;
    private int versionCode;
    private String gameVersion;
    private String screen;
    private int channelId;

    private boolean isDebug;//默认为:false

    private Application application;
    private Activity activity;

    /**
     * LoginManager.loginCallback stores the server's value here; when it is nonzero, that method
     * asks ApiManager for refunds instead of the news list.
     */
    private int refundBan;

    private Language language;

    /**
     * uuid, userName, userId, timestamp, sign, sToken and cpUserId are all overwritten together by
     * LoginManager.huntUser from one decrypted login response, and keep their defaults until such
     * a login succeeds.
     */
    private String uuid;
    private String androidId;
    private int gameId;
    private int isQuickLogin;
    private String customerId;

    private String adId;

    private String userName;
    private String userId;

    /**
     * Set to 1 by LoginManager after an account-and-password login succeeds; it reads 0 before any
     * login sets it.
     */
    private int mode;

    private long timestamp;
    private String sign;
    private String sToken;
    /**
     * When this is non-null, loginCallback reports it to the SDK listener in place of userId; only
     * null is checked, so an empty string still wins.
     */
    private String cpUserId;

    private String adInfo;

    private boolean isToLog;

    /**
     * Reads false here until LocalPreferences.obtainAutoSelect loads it, and that load gives true
     * when nothing was saved.
     */
    private boolean autoSelect;
    private boolean isTest;
    private String visitorId;
    /**
     * The string "0" marks no saved account: it is the default LocalPreferences loads, and
     * LoginManager tries a stored login only when neither this nor huntPassword equals "0".
     */
    private String huntAccounts;
    /**
     * Written together with huntAccounts by LocalPreferences.modifyHunt; a rejected login replaces
     * it with an empty string while keeping the account.
     */
    private String huntPassword;
    private String utmp;

    private String userAgreement;
    private String privacyPolicy;
    /**
     * Capitalized unlike the other fields, so setContactUs assigns it without this. because the
     * parameter name differs in case.
     */
    private String ContactUs;
    private String webSite;
    private String workOrder;

    /**
     * Must be set before LocalPreferences.obtainOrder or modifyOrder runs, since both call its
     * setters directly and the default null would throw NullPointerException.
     */
    private BillParams billParams;

    private RoleParams roleParams;

    /**
     * The m prefix is dropped in the accessor names getSdkListener and setSdkListener.
     */
    private ISdkListener mSdkListener;

    private UserMenuResponse userMenuResponse;

    public Activity getActivity() {
        return activity;
    }

    public String getAdId() {
        return adId;
    }

    public String getAdInfo() {
        return adInfo;
    }

    public String getAndroidId() {
        return androidId;
    }

    public int getAppId() {
        return appId;
    }

    public Application getApplication() {
        return application;
    }

    public BillParams getBillParams() {
        return billParams;
    }

    public int getChannelId() {
        return channelId;
    }

    public String getContactUs() {
        return ContactUs;
    }

    public String getCpUserId() {
        return cpUserId;
    }

    public String getCustomerId() {
        return customerId;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getHuntAccounts() {
        return huntAccounts;
    }

    public String getHuntPassword() {
        return huntPassword;
    }

    public int getIsQuickLogin() {
        return isQuickLogin;
    }

    public Language getLanguage() {
        return language;
    }

    public int getMode() {
        return mode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public int getRefundBan() {
        return refundBan;
    }

    public RoleParams getRoleParams() {
        return roleParams;
    }

    public String getScreen() {
        return screen;
    }

    public ISdkListener getSdkListener() {
        return mSdkListener;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserId() {
        return userId;
    }

    public UserMenuResponse getUserMenuResponse() {
        return userMenuResponse;
    }

    public String getUserName() {
        return userName;
    }

    public String getUtmp() {
        return utmp;
    }

    public String getUuid() {
        return uuid;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVisitorId() {
        return visitorId;
    }

    public String getWebSite() {
        return webSite;
    }

    public String getWorkOrder() {
        return workOrder;
    }

    /**
     * Accessor names keep the field's lower-case s, giving getsToken and setsToken rather than
     * getSToken.
     */
    public String getsToken() {
        return sToken;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean isDebug() {
        return isDebug;
    }

    public boolean isTest() {
        return isTest;
    }

    public boolean isToLog() {
        return isToLog;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAdInfo(String adInfo) {
        this.adInfo = adInfo;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setAutoSelect(boolean autoSelect) {
        this.autoSelect = autoSelect;
    }

    public void setBillParams(BillParams billParams) {
        this.billParams = billParams;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public void setContactUs(String contactUs) {
        ContactUs = contactUs;
    }

    public void setCpUserId(String cpUserId) {
        this.cpUserId = cpUserId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    /**
     * The boolean setters drop the field's is prefix (setDebug, setTest, setToLog), while the
     * getters keep it.
     */
    public void setDebug(boolean debug) {
        isDebug = debug;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public void setHuntAccounts(String huntAccounts) {
        this.huntAccounts = huntAccounts;
    }

    public void setHuntPassword(String huntPassword) {
        this.huntPassword = huntPassword;
    }

    public void setIsQuickLogin(int isQuickLogin) {
        this.isQuickLogin = isQuickLogin;
    }

    public void setLanguage(Language language) {
        this.language = language;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setRefundBan(int refundBan) {
        this.refundBan = refundBan;
    }

    public void setRoleParams(RoleParams roleParams) {
        this.roleParams = roleParams;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setSdkListener(ISdkListener sdkListener) {
        mSdkListener = sdkListener;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setToLog(boolean toLog) {
        isToLog = toLog;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMenuResponse(UserMenuResponse userMenuResponse) {
        this.userMenuResponse = userMenuResponse;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUtmp(String utmp) {
        this.utmp = utmp;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVisitorId(String visitorId) {
        this.visitorId = visitorId;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }

    public void setWorkOrder(String workOrder) {
        this.workOrder = workOrder;
    }

    public void setsToken(String sToken) {
        this.sToken = sToken;
    }

}
