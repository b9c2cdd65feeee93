/*
 * Mutable holder for a payment result: game product id, role id, server id, order id, a
 * first-top-up flag and signature data. Its six values match the six arguments of
 * ISdkListener.payCallback in type, and setters store them unchecked.
 */
package com.talsavan.sdk.model.params;

public class CallbackBillParams {
    //游戏产品ID
    private String cp_product_id;

    // 角色id
    private String role_id;

    // 服务器id
    private String server_id;

    // 订单编号
    private String order_id;

    // 是否首充
    private int is_first_pay;

    // 验签数据
    private String sign;

    public String getCp_product_id() {
        return cp_product_id;
    }

    /**
     * The first-payment flag is an int rather than a boolean, like the isFirst argument of
     * payCallback, and it reads 0 until set.
     */
    public int getIs_first_pay() {
        return is_first_pay;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getServer_id() {
        return server_id;
    }

    public String getSign() {
        return sign;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setIs_first_pay(int is_first_pay) {
        this.is_first_pay = is_first_pay;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
