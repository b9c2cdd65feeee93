package com.brimemex.onesdk.onesdkcore.openonesdk;

/**
 * A purchase as the game describes it; purchase() turns it into OneSDKOrderParams and fills the
 * rest from the cached role.
 */
public class OneSDKPurchaseInfo {
    private String orderNum;
    /**
     * Copied unchanged into the order by Purchase2PayParams, and ChannelPayTask sends it as
     * decimal text, so an unset price goes out as "0".
     */
    private int price;
    /**
     * int like price: left unset it reads 0, which can't be told apart from a real server 0.
     */
    private int serverId;
    private String productId;
    private String productName;
    private String roleId;
    private String roleName;
    /**
     * Passed through to the order's ext unchanged.
     */
    private String ext;

    public String getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(String orderNum) {
        this.orderNum = orderNum;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getServerId() {
        return serverId;
    }

    public void setServerId(int serverId) {
        this.serverId = serverId;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }
}
