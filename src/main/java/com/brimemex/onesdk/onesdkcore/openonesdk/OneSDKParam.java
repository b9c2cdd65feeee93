package com.brimemex.onesdk.onesdkcore.openonesdk;

import java.util.HashMap;

/**
 * The arguments of a channel's common function.
 */
public class OneSDKParam {
    /**
     * Held as given, not copied; getOneSDKParam returns this same map, so changes on either side
     * show through.
     */
    private HashMap mHashMap;

    public OneSDKParam(HashMap hashMap) {
        this.mHashMap = hashMap;
    }

    public HashMap getOneSDKParam() {
        return mHashMap;
    }

    @Override
    public String toString() {
        return "OneSDKParam{" + "mHashMap=" + mHashMap + '}';
    }
}
