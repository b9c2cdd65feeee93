package com.talsavan.sdk.api.request;

/**
 * /order/get_refunds: the player's refunded orders.
 */
public class RefundsRequest extends PublicRequest {
    /**
     * The refunds come back as RefundResponse entries.
     */
    private String user_id;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
