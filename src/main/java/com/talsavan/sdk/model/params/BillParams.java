/*
 * Mutable holder for one order: its state, system order id, amount, product id, refund id, order
 * JSON and an order signature. Each field has a plain getter and setter with no validation, so
 * unset strings stay null, numbers stay zero, and any value is stored as given.
 */
package com.talsavan.sdk.model.params;

public class BillParams {

    /**
     * Order state is kept as a bare int and no values are defined here, so its meaning rests with
     * whatever code sets it.
     */
    private int billState;

    // 訂單系統 id
    private String orderId;

    // 金額
    private float amount;

    // 產品 id
    private String productId;

    // 退款 Google 時使用
    private int refundId;

    // 僅供 Google 儲值時使用, 獲取消費所需資料
    private String orderJson;
    private String orderSign;


    public float getAmount() {
        return amount;
    }

    public int getBillState() {
        return billState;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderJson() {
        return orderJson;
    }

    public String getOrderSign() {
        return orderSign;
    }

    public String getProductId() {
        return productId;
    }

    public int getRefundId() {
        return refundId;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setBillState(int billState) {
        this.billState = billState;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderJson(String orderJson) {
        this.orderJson = orderJson;
    }

    public void setOrderSign(String orderSign) {
        this.orderSign = orderSign;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRefundId(int refundId) {
        this.refundId = refundId;
    }
}
