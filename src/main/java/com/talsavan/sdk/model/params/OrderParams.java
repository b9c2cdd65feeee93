package com.talsavan.sdk.model.params;

/**
 * The game's order as the game hands it to HuntSdk.sdkCreateOrder: its order number and product,
 * the role that buys, where the game's server is told of the payment, and what it gets back.
 */
public class OrderParams {
    /**
     * The game's own order number, not the SDK's.
     */
    private String cp_order_number;
    private String product_id;
    /**
     * Has no setter, so it stays null unless something other than these methods fills it.
     */
    private String product_name;
    private String server_id;
    private String server_name;
    private String role_id;
    private String role_name;
    /**
     * 0 when not set.
     */
    private int role_level;
    /**
     * Where the game's server hears of the payment.
     */
    private String notify_url;
    /**
     * Handed back to the game with the payment.
     */
    private String extra_info;

    public String getCp_order_number() {
        return cp_order_number;
    }

    public void setCp_order_number(String cp_order_number) {
        this.cp_order_number = cp_order_number;
    }

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getServer_id() {
        return server_id;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public String getServer_name() {
        return server_name;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getRole_name() {
        return role_name;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public int getRole_level() {
        return role_level;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getExtra_info() {
        return extra_info;
    }

    public void setExtra_info(String extra_info) {
        this.extra_info = extra_info;
    }
}
