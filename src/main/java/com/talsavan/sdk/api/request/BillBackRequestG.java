package com.talsavan.sdk.api.request;

/**
 * /notify/google: the Google Play purchase, checked by the server.
 */
public class BillBackRequestG extends PublicRequest {
    private String order_id;
    private String product_id;
    private String google_order_json;
    /**
     * A float holds only about seven significant digits; 0.99 is stored as its nearest float.
     */
    private float amount;
    /**
     * Left at 0 when not set.
     */
    private int refund_id;

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public void setGoogle_order_json(String google_order_json) {
        this.google_order_json = google_order_json;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setRefund_id(int refund_id) {
        this.refund_id = refund_id;
    }
}
