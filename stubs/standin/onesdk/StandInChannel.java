/*
 * Stand-in for a OneSDK channel plugin (a channel's own login and pay SDK, not served): the class
 * that the build packs into assets/common.jar and that PluginLoader finds there. Its channel
 * account is a guest account kept in the app's preferences (channel uid "standin-<n>"), each login
 * gets a fresh channel token, and the login is verified with the OneSDK server through
 * startChannelLogin; after it the channel reports what it knows of its user
 * (submitChannelUserInfo). Its pay answers unpaid unless a test's own call set it to pay.
 */
package standin.onesdk;

import android.app.Activity;
import android.content.SharedPreferences;
import android.util.Log;

import com.brimemex.onesdk.onesdkcore.framework.ChannelPay;
import com.brimemex.onesdk.onesdkcore.framework.IChannelInit;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.IChannelLogout;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelLogin;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKChannelBase;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.onesdk.IOneSDKAPICallback;
import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKChannelUserInfo;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;
import com.brimemex.onesdk.onesdkcore.param.BaseLoginParams;

import java.util.UUID;

public class StandInChannel extends OneSDKChannelBase {
    private static final String TAG = "StandInChannel";
    private static volatile boolean paid;

    public StandInChannel() {
    }

    /** A test's own call: the channel's next payments succeed (true) or stay unpaid (false). */
    public static void setPaid(boolean pay) {
        paid = pay;
    }

    @Override
    public int getChannelId() {
        return 99;
    }

    @Override
    public String getChannelName() {
        return "standin";
    }

    @Override
    public String getChannelVersion() {
        return "1.0.0";
    }

    @Override
    public int getMainChannelId() {
        return 99;
    }

    @Override
    public String getLoginSchemeVersion() {
        return "2";
    }

    @Override
    public String getPaySchemeVersion() {
        return "2";
    }

    @Override
    public void onInitImpl(IChannelInit channelInit) {
        Log.d(TAG, "init");
        channelInit.onChannelInitSucceed();
    }

    @Override
    public void onLoginImpl(final IChannelLogin channelLogin) {
        final Activity activity = OneSDKContext.getGameActivity();
        final String channelUid = channelUid(activity);
        Log.d(TAG, "login " + channelUid);
        channelLogin.onCommonChannelLoginSucceed();
        startChannelLogin(activity, new BaseLoginParams(UUID.randomUUID().toString(), channelUid, null), new IOneSDKChannelLogin() {
            @Override
            public void onOneSDKChannelLoginSucceed(String extraOne) {
                channelLogin.onOneSDKLoginSucceed();
                OneSDKChannelUserInfo userInfo = new OneSDKChannelUserInfo();
                userInfo.setChannelUid(channelUid);
                userInfo.setRealNameAuth("1");
                userInfo.setAdult("1");
                OneSDKManager.getInstance().submitChannelUserInfo(userInfo);
            }

            @Override
            public void onOneSDKChannelLoginFailed(int errorCode, String msg) {
                channelLogin.onOneSDKLoginFail(errorCode, msg);
            }
        });
    }

    /** The channel's guest account on this device: "standin-1" unless the player switched it. */
    private static String channelUid(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("standin_channel", Activity.MODE_PRIVATE);
        return sp.getString("channelUid", "standin-1");
    }

    @Override
    public void onLogoutImpl(IChannelLogout channelLogout) {
        Log.d(TAG, "logout");
        channelLogout.onChannelLogoutSucceed();
    }

    @Override
    public void onPayImpl(OneSDKOrderParams orderParams, String payOrderInfo, ChannelPay channelPay) {
        Log.d(TAG, "pay " + orderParams.getOrderNum() + " " + payOrderInfo);
        if (paid) {
            channelPay.onCommonChannelPaySucceed();
        } else {
            channelPay.onCommonChannelPayFail(-1, "unpaid");
        }
    }

    @Override
    public void showFloatViewImpl() {
        Log.d(TAG, "showFloatView");
    }

    @Override
    public void dismissFloatViewImpl() {
        Log.d(TAG, "dismissFloatView");
    }

    @Override
    public void submitCreateRoleUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        role("createRole", userInfo, callback);
    }

    @Override
    public void submitEnterServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        role("enterServer", userInfo, callback);
    }

    @Override
    public void submitLevelUpUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        role("levelUp", userInfo, callback);
    }

    @Override
    public void submitExitServerUserinfo(OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        role("exitServer", userInfo, callback);
    }

    private static void role(String call, OneSDKUserInfo userInfo, IOneSDKAPICallback.ICompleteCallback callback) {
        Log.d(TAG, call + " role=" + userInfo.getRoleId() + " zone=" + userInfo.getZoneId() + " lv=" + userInfo.getLv());
        callback.onComplete();
    }
}
