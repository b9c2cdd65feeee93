package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;

/**
 * The game's order as it is, for channels that don't map it.
 */
public class DefaultOrderParams implements BaseOrderParams {
    private final OneSDKOrderParams orderParams;

    public DefaultOrderParams(OneSDKOrderParams orderParams) {
        this.orderParams = orderParams;
    }

    @Override
    public String getProductId() {
        // Gives the game's own product id. orderParams must not be null, or this throws.
        return orderParams.getProductId();
    }
}
