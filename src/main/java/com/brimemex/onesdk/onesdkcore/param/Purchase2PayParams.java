package com.brimemex.onesdk.onesdkcore.param;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKPurchaseInfo;

/**
 * Turns the game's purchase into order params; null for no purchase.
 */
public final class Purchase2PayParams {
    private Purchase2PayParams() {
    }

    public static OneSDKOrderParams convert(OneSDKPurchaseInfo purchaseInfo) {
        if (purchaseInfo == null) {
            return null;
        }
        // Fields the purchase lacks (server name, product desc, role level, ...) stay unset here.
        OneSDKOrderParams orderParams = new OneSDKOrderParams();
        orderParams.setOrderNum(purchaseInfo.getOrderNum());
        orderParams.setPrice(purchaseInfo.getPrice());
        orderParams.setServerId(purchaseInfo.getServerId());
        orderParams.setProductId(purchaseInfo.getProductId());
        orderParams.setProductName(purchaseInfo.getProductName());
        // A purchase is always one unit; the game gives no count.
        orderParams.setProductCount(1);
        orderParams.setRoleId(purchaseInfo.getRoleId());
        orderParams.setRoleName(purchaseInfo.getRoleName());
        orderParams.setExt(purchaseInfo.getExt());
        return orderParams;
    }
}
