package com.talsavan.sdk.api.request;

/**
 * /init/index: the SDK config for this version.
 */
public class InitRequest extends PublicRequest {
    /**
     * An int version code, as GetDeviceInformation.getAppVersionCode returns.
     */
    private int version_code;

    public void setVersion_code(int version_code) {
        this.version_code = version_code;
    }
}
