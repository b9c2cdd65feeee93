package com.brimemex.onesdk.onesdkcore.param;

/**
 * The order as the channel pays it; a channel may map the game's product to its own.
 */
public interface BaseOrderParams {
    /**
     * ChannelPayTask sends this product id, not the game's, to the server.
     */
    String getProductId();
}
