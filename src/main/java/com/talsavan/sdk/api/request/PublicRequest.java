package com.talsavan.sdk.api.request;

import com.talsavan.sdk.primary.HuntManager;
import com.talsavan.sdk.primary.HuntVariable;

/**
 * What every request carries: the app, game and channel, the package and its version, and the
 * device's ids, taken from HuntManager's state when the request is made. The account itself goes
 * in the stoken header. Sent alone for /log/active and /user/account_d.
 */
public class PublicRequest {
    private int app_id;
    private int game_id;
    private int channel_id;
    private String package_name;
    private String game_version;
    private String screen;
    private String android_id;
    private String customer_id;
    private String utmp;
    private String ad_id;
    private String uuid;

    /**
     * Every subclass constructor runs this first, so a request holds HuntManager's state as it was
     * at creation. A request made before that state is filled carries its defaults, and one kept
     * past a change carries old values.
     */
    public PublicRequest() {
        HuntVariable huntVar = HuntManager.INSTANCE.getMyHuntVar();
        app_id = huntVar.getAppId();
        game_id = huntVar.getGameId();
        channel_id = huntVar.getChannelId();
        package_name = huntVar.getPackageName();
        game_version = huntVar.getGameVersion();
        screen = huntVar.getScreen();
        android_id = huntVar.getAndroidId();
        customer_id = huntVar.getCustomerId();
        utmp = huntVar.getUtmp();
        ad_id = huntVar.getAdId();
        uuid = huntVar.getUuid();
    }
}
