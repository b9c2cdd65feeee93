/*
 * Renders order parameters and role information as readable text, one "label:value" pair per line.
 * Each method reads the object's getters in a fixed order and appends them to a StringBuffer. The
 * two outputs differ in null handling and in whether the text ends with a newline.
 */
package com.brimemex.onesdk.onesdkcore.util;

import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKUserInfo;

public class InfoFormatter {
    /**
     * params must not be null. A null field value is appended as the text "null", so an order with
     * no ext yields the line "ext:null".
     */
    public static String formatOrderParams(OneSDKOrderParams params) {
        StringBuffer sb = new StringBuffer();
        sb.append("appName:");
        sb.append(params.getAppName());
        sb.append("\n");

        sb.append("balance:");
        sb.append(params.getBalance());
        sb.append("\n");

        sb.append("exchangeRate:");
        sb.append(params.getExchangeRate());
        sb.append("\n");

        // The label is "Lv" here but "lv" in formatUserInfo, so anything parsing both outputs must
        // match each spelling.
        sb.append("Lv:");
        sb.append(params.getLv());
        sb.append("\n");

        sb.append("orderNum:");
        sb.append(params.getOrderNum());
        sb.append("\n");

        sb.append("partyName:");
        sb.append(params.getPartyName());
        sb.append("\n");

        sb.append("price:");
        sb.append(params.getPrice());
        sb.append("\n");

        sb.append("productDesc:");
        sb.append(params.getProductDesc());
        sb.append("\n");

        sb.append("productId:");
        sb.append(params.getProductId());
        sb.append("\n");

        sb.append("productCount:");
        sb.append(params.getProductCount());
        sb.append("\n");

        sb.append("productName:");
        sb.append(params.getProductName());
        sb.append("\n");

        sb.append("roleId:");
        sb.append(params.getRoleId());
        sb.append("\n");

        sb.append("roleName:");
        sb.append(params.getRoleName());
        sb.append("\n");

        sb.append("serverId:");
        sb.append(params.getServerId());
        sb.append("\n");

        sb.append("serverName:");
        sb.append(params.getServerName());
        sb.append("\n");

        sb.append("vip:");
        sb.append(params.getVip());
        sb.append("\n");

        sb.append("company:");
        sb.append(params.getCompany());
        sb.append("\n");

        sb.append("currencyName:");
        sb.append(params.getCurrencyName());
        sb.append("\n");

        sb.append("ext:");
        sb.append(params.getExt());
        // Every line, including this last one, ends with "\n".
        sb.append("\n");
        return sb.toString();
    }


    public static String formatUserInfo(OneSDKUserInfo userInfo) {
        // A null userInfo yields an empty string rather than a block of labels with "null" values.
        if (null == userInfo) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        sb.append("roleId:");
        sb.append(userInfo.getRoleId());
        sb.append("\n");

        sb.append("roleName:");
        sb.append(userInfo.getRoleName());
        sb.append("\n");

        sb.append("roleCreateTime:");
        sb.append(userInfo.getRoleCreateTime());
        sb.append("\n");

        sb.append("lv:");
        sb.append(userInfo.getLv());
        sb.append("\n");

        sb.append("vip:");
        sb.append(userInfo.getVip());
        sb.append("\n");

        sb.append("balance:");
        sb.append(userInfo.getBalance());
        sb.append("\n");

        // The last three labels carry Chinese annotations in parentheses, so the output is not
        // pure ASCII.
        sb.append("partyName(帮会):");
        sb.append(userInfo.getPartyName());
        sb.append("\n");

        sb.append("zoneid(区服id):");
        sb.append(userInfo.getZoneId());
        sb.append("\n");

        sb.append("zoneName(区服name):");
        // No newline follows the final field, so for a zone named "s1" the text ends with
        // "zoneName(区服name):s1".
        sb.append(userInfo.getZoneName());
        return sb.toString();
    }

}
