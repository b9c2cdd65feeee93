/*
 * Adds channel-specific and general extension calls on top of OneSDKAPI. The account features run
 * only when the manager's getChannelId() equals 9; otherwise they return at once without calling
 * the listener, and when they do run they invoke named functions through the manager's
 * callCommonFunction. The two passport methods route through the proxied advanced API from
 * OneSDKManagerAPI, so those calls are logged, need a registered activity, and rewrite a JSON
 * result into one string before it reaches the listener. Analytics uploads go straight to
 * OneSDKAnalyticsAPI.
 */
package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.analytics.OneSDKAnalyticsAPI;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.openonesdk.IOneSDKListener;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKIdentification;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKParam;

import org.json.JSONObject;

public class OneSDKAPIAdvanced extends OneSDKAPI implements IOneSDKAPIAdvanced {
    /**
     * Looked up by name through reflection, like the superclass's method of the same name; being
     * static, it hides rather than overrides that one.
     */
    static OneSDKAPIAdvanced GETINSTANCE() {
        return INSTANCE;
    }

    /**
     * Initializing this class first initializes OneSDKAPI, so both singletons exist once this one
     * is created.
     */
    private static OneSDKAPIAdvanced INSTANCE = new OneSDKAPIAdvanced();

    /**
     * A separate reference from the superclass's private field, holding whatever
     * OneSDKManager.getInstance() returns.
     */
    private OneSDKManager mOneSDKCore = OneSDKManager.getInstance();

    @Override
    public void gameBindWmPassport(final IOneSDKListener listener) {
        if(mOneSDKCore.getChannelId()!= 9){
            return;
        }

        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("laohu_gameBindWmPassport", null, new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int mResultCode, String mResultInfo) {
                // With a null listener the result is dropped.
                if (listener != null) {
                    // With result code 0 the info is parsed as JSON: {"showWmPassport":"1"} yields
                    // "1", {} yields "", and text that is not JSON also yields "" because the
                    // finally block still reports; any other code passes the raw info through.
                    if (mResultCode == 0) {
                        String showWmPassport = "";
                        try {
                            JSONObject jsonObject = new JSONObject(mResultInfo);

                            String value = null;
                            if (jsonObject.has("showWmPassport")) {
                                value = jsonObject.getString("showWmPassport");
                            }
                            if (value != null) {
                                showWmPassport = value;
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            listener.onOneSDKListenerCallBack(mResultCode, showWmPassport);
                        }
                    } else {
                        listener.onOneSDKListenerCallBack(mResultCode, mResultInfo);
                    }
                }
            }
        });
    }

    @Override
    public void getBoundPhone(IOneSDKListener helper) {
        if(mOneSDKCore.getChannelId()!= 9){
            return;
        }

        mOneSDKCore.callCommonFunction("laohu_getPhone", null, helper);
    }

    @Override
    public void onesdkCallFunction(String channelName, String functionName, Class[] parameterTypes, OneSDKParam param, IOneSDKListener... listeners) {

    }

    @Override
    public void onesdkCommonCallFunction(String functionName, OneSDKParam param, IOneSDKListener... listeners) {
        // All the common-call overloads end here; the manager resolves functionName and receives
        // the listeners array as given.
        mOneSDKCore.callCommonFunction(functionName, param, listeners);
    }

    @Override
    public void onesdkCommonCallFunction(String channelName, String functionName, Class[] parameterTypes, OneSDKParam param, IOneSDKListener... listeners) {
        // Ignores channelName and parameterTypes and calls the shorter overload, so the outcome
        // never depends on them.
        onesdkCommonCallFunction(functionName, param, listeners);
    }

    @Override
    public boolean onesdkCommonIsSupportFunction(String functionName) {
        return mOneSDKCore.isSupportFunction(functionName);
    }

    @Override
    public boolean onesdkCommonIsSupportFunction(String channelName, String functionName) {
        // channelName is ignored; the answer is the manager's isSupportFunction for functionName
        // alone.
        return this.onesdkCommonIsSupportFunction(functionName);
    }

    @Deprecated
    @Override
    public OneSDKIdentification onesdkGetCommonIdentification() {
        return mOneSDKCore.getIdentification();
    }

    @Override
    public boolean onesdkIsSupportFunction(String channelName, String functionName) {
        return false;
    }

    @Override
    public void onesdkSetLoginCallback(IOneSDKAPICallback.ILoginCallback loginCallback) {
        // Lets the game set the login and logout callbacks apart from onesdkInit.
        mOneSDKCore.setLoginCallback(loginCallback);
    }

    @Override
    public void onesdkSetLogoutCallback(IOneSDKAPICallback.ILogoutCallback logoutCallback) {
        mOneSDKCore.setLogoutCallback(logoutCallback);
    }

    @Override
    public void onesdkUploadGameLoginCorrect(String userID) {
        OneSDKAnalyticsAPI.getInstance().uploadGameLoginCorrect(userID);
    }

    @Override
    public void onesdkUploadGameLoginError(String loginPlatform, String errorCode, String errorMessage) {
        OneSDKAnalyticsAPI.getInstance().uploadGameLoginError(loginPlatform, errorCode, errorMessage);
    }

    @Override
    public void openUserCenter(){
        if(mOneSDKCore.getChannelId()!= 9){
            return;
        }

        // Passes an explicit array holding one null listener, so the manager receives an array of
        // length 1 rather than an empty one.
        mOneSDKCore.callCommonFunction("laohu_startAccountHome", null, new IOneSDKListener[]{null});
    }

    @Override
    public void showWmPassport(final IOneSDKListener listener) {
        if(mOneSDKCore.getChannelId()!= 9){
            return;
        }

        // Same routing and result rewriting as gameBindWmPassport.
        OneSDKManagerAPI.INSTANCE.getOneSDKAPIAdvanced().onesdkCommonCallFunction("laohu_showWmPassport", null, new IOneSDKListener() {
            @Override
            public void onOneSDKListenerCallBack(int mResultCode, String mResultInfo) {
                if(mResultCode == 0){
                    String showWmPassport = "";
                    try{
                        JSONObject jsonObject = new JSONObject(mResultInfo);

                        String value = null;
                        if(jsonObject.has("showWmPassport")){
                            value = jsonObject.getString("showWmPassport");
                        }
                        if(value != null){
                            showWmPassport = value;
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        listener.onOneSDKListenerCallBack(mResultCode, showWmPassport);
                    }
                }else {
                    listener.onOneSDKListenerCallBack(mResultCode, mResultInfo);
                }
            }
        });
    }

    @Override
    public void startBindPhone(IOneSDKListener helper) {
        if(mOneSDKCore.getChannelId()!= 9){
            return;
        }

        mOneSDKCore.callCommonFunction("laohu_startBindOrChangeBindPhone", null, helper);
    }

    @Override
    public void verifyBoundPhoneState(IOneSDKListener helper) {
        if(mOneSDKCore.getChannelId() != 9){
            return;
        }

        mOneSDKCore.callCommonFunction("laohu_verifyPhoneState", null, helper);
    }
}
