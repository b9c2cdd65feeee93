package com.talsavan.sdk.api.request;

/**
 * /notify/huawei: the Huawei purchase and its signature, checked by the server.
 */
public class BillBackRequestH extends PublicRequest {
    private String orderId;
    private String productId;
    /**
     * The field shares its name with the nested class hwPurchase. Java still reads the name as the
     * type wherever a type is expected.
     */
    private hwPurchase hwPurchase;
    private float amount;

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setHwPurchase(hwPurchase hwPurchase) {
        this.hwPurchase = hwPurchase;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    /**
     * The purchase data as the store signed it, and that signature.
     */
    public static class hwPurchase {
        /**
         * Both are set once in the constructor. They must be the exact pair the store returned,
         * because the sign covers that data.
         */
        private final String order_json;
        private final String order_sign;

        public hwPurchase(String orderJson, String orderSign) {
            this.order_json = orderJson;
            this.order_sign = orderSign;
        }
    }
}
