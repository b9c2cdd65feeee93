package com.talsavan.sdk.api.request;

/**
 * /pay/make_order: the SDK order for the game's order.
 */
public class MakeOrderRequest extends PublicRequest {
    private String user_id;
    /**
     * These are the game's own order and product ids; the SDK order is made for them.
     */
    private String cp_order_id;
    private String cp_product_id;
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;
    private String game_name;
    /**
     * An int, unlike the String ids; an unset level is sent as 0.
     */
    private int role_level;
    private String callback_info;
    /**
     * Where the game's server is told of the payment, as with OrderParams.notify_url.
     */
    private String notify_url;
    private String body;

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setCp_order_id(String cp_order_id) {
        this.cp_order_id = cp_order_id;
    }

    public void setCp_product_id(String cp_product_id) {
        this.cp_product_id = cp_product_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setRole_level(int role_level) {
        this.role_level = role_level;
    }

    public void setCallback_info(String callback_info) {
        this.callback_info = callback_info;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
