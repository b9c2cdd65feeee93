/*
 * Holds the result of creating an order: an order number, a channel identifier, a paid amount and
 * a redirect link, each stored and returned unchanged by its own setter and getter.
 */
package com.talsavan.sdk.api.response;

public class OrderResponse {
    /**
     * 生成的订单号
     */
    private String order_id;
    /**
     * 渠道唯一凭证
     */
    private String channel_product_id;
    /**
     * 充值金额
     */
    private float amount_pay;

    /**
     * 支付跳转链接
     */
    private String jump_url;


    /**
     * amount_pay is a float, so it keeps only about seven significant digits: setting 0.1f stores
     * the nearest float rather than exactly 0.1, and an amount never set reads 0.0.
     */
    public float getAmount_pay() {
        return amount_pay;
    }

    public String getChannel_product_id() {
        return channel_product_id;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getOrder_id() {
        return order_id;
    }

    public void setAmount_pay(float amount_pay) {
        this.amount_pay = amount_pay;
    }

    public void setChannel_product_id(String channel_product_id) {
        this.channel_product_id = channel_product_id;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }
}
