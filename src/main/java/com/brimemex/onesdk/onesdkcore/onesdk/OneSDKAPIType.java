package com.brimemex.onesdk.onesdkcore.onesdk;

import com.brimemex.onesdk.onesdkcore.IProguard;

/**
 * Which API singleton OneSDKManagerAPI wraps.
 */
public enum OneSDKAPIType implements IProguard {
    /**
     * Each constant names the class of its singleton; getClazz returns it as a raw Class.
     */
    DefaultAPI(OneSDKAPI.class),
    AdvancedAPI(OneSDKAPIAdvanced.class);

    private final Class clazz;

    OneSDKAPIType(Class clazz) {
        this.clazz = clazz;
    }

    public Class getClazz() {
        return clazz;
    }
}
