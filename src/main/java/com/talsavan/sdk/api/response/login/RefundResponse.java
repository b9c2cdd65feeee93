package com.talsavan.sdk.api.response.login;

/**
 * One refunded order of /order/get_refunds, which the player is asked to pay again.
 */
public class RefundResponse {
    /**
     * Filled from the reply; fields missing from it stay 0 or null.
     */
    private int id;
    private String order_id;
    private String channel_product_id;
    /**
     * A float amount, as in BillBackRequestG.amount.
     */
    private float amount;
    private String server_name;
    private String role_name;

    public int getId() {
        return id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getChannel_product_id() {
        return channel_product_id;
    }

    public float getAmount() {
        return amount;
    }

    public String getServer_name() {
        return server_name;
    }

    public String getRole_name() {
        return role_name;
    }
}
