/*
 * Holds the fields of one payment order as named Param entries in a single map and checks them
 * before use. The constructor seeds every key with a default string, so each getter and setter can
 * look up its key without a null check. The int getters and setters go through getIntValue and
 * Integer.toString on the same stored strings. Callers fill the object with setters and then call
 * validate. validate rejects an order that lacks its number, price, server id or product name, and
 * fills in product count, server name and role name. getAppName is the only getter that swaps in a
 * value read from the app when the default is still stored.
 */
package com.brimemex.onesdk.onesdkcore.openonesdk;

import android.text.TextUtils;

import com.brimemex.onesdk.onesdkcore.onesdk.OneSDKContext;
import com.brimemex.onesdk.onesdkcore.param.Param;
import com.brimemex.onesdk.onesdkcore.util.AppInfoUtil;
import com.brimemex.onesdk.onesdkcore.util.validator.OrderException;

import java.util.HashMap;

public class OneSDKOrderParams {
    /**
     * Compared in getAppName. It matches the "-1" that the constructor stores for APP_NAME, so an
     * app name that was never set falls back to the app's own name.
     */
    private final String APPNAME_DEFULT = "-1";
    /**
     * Keyed by the constants below. Only the constructor adds entries, so every lookup in this
     * class finds its Param. Setters change the stored Param in place rather than replacing it.
     */
    private HashMap<String, Param> mPayParamHashMap;
    public static final String ORDER_NUM = "orderNum";
    public static final String PRICE = "price";
    public static final String SERVER_ID = "serverId";
    public static final String PRODUCT_NAME = "productName";
    public static final String PRODUCT_DESC = "productDesc";
    public static final String EXT = "ext";
    public static final String EXCHANGE_RATE = "exchangeRate";
    public static final String PRODUCT_ID = "productId";
    public static final String APP_NAME = "appName";
    public static final String ROLE_NAME = "roleName";
    public static final String ROLE_ID = "roleId";
    public static final String LV = "lv";
    public static final String SERVER_NAME = "serverName";
    public static final String BALANCE = "balance";
    public static final String VIP = "vip";
    public static final String PARTY_NAME = "partyName";
    public static final String COMPANY = "company";
    public static final String CURRENCY_NAME = "currencyName";
    public static final String PRODUCT_COUNT = "productCount";

    /**
     * Seeds all nineteen keys. price and serverId start at "-1", which validate's below-zero
     * checks reject when read back as ints. orderNum and productName start empty, which its
     * emptiness checks reject. PRODUCT_COUNT is the one entry built with false as its third
     * argument.
     */
    public OneSDKOrderParams() {
        mPayParamHashMap = new HashMap<>();
        mPayParamHashMap.put(ORDER_NUM, new Param<>(ORDER_NUM, "", true));
        mPayParamHashMap.put(PRICE, new Param<>(PRICE, "-1", true));
        mPayParamHashMap.put(SERVER_ID, new Param<>(SERVER_ID, "-1", true));
        mPayParamHashMap.put(PRODUCT_NAME, new Param<>(PRODUCT_NAME, "", true));
        mPayParamHashMap.put(PRODUCT_DESC, new Param<>(PRODUCT_DESC, "", true));
        mPayParamHashMap.put(EXT, new Param<>(EXT, "", true));
        mPayParamHashMap.put(EXCHANGE_RATE, new Param<>(EXCHANGE_RATE, "-1", true));
        mPayParamHashMap.put(PRODUCT_ID, new Param<>(PRODUCT_ID, "-1", true));
        mPayParamHashMap.put(APP_NAME, new Param<>(APP_NAME, "-1", true));
        mPayParamHashMap.put(ROLE_NAME, new Param<>(ROLE_NAME, "", true));
        mPayParamHashMap.put(ROLE_ID, new Param<>(ROLE_ID, "", true));
        mPayParamHashMap.put(LV, new Param<>(LV, "0", true));
        mPayParamHashMap.put(SERVER_NAME, new Param<>(SERVER_NAME, "", true));
        mPayParamHashMap.put(BALANCE, new Param<>(BALANCE, "", true));
        mPayParamHashMap.put(VIP, new Param<>(VIP, "-1", true));
        mPayParamHashMap.put(PARTY_NAME, new Param<>(PARTY_NAME, "", true));
        mPayParamHashMap.put(COMPANY, new Param<>(COMPANY, "", true));
        mPayParamHashMap.put(CURRENCY_NAME, new Param<>(CURRENCY_NAME, "", true));
        mPayParamHashMap.put(PRODUCT_COUNT, new Param<>(PRODUCT_COUNT, "-1", false));
    }

    public String getAppName() {
        String value = mPayParamHashMap.get(APP_NAME).getStringValue();
        // Example: if setAppName was never called, the stored "-1" equals APPNAME_DEFULT and the
        // name comes from AppInfoUtil for the current game activity. A caller who sets "-1"
        // explicitly gets the same fallback.
        return APPNAME_DEFULT.equals(value) ? AppInfoUtil.getAppName(OneSDKContext.getGameActivity()) : value;
    }

    public String getBalance() {
        return mPayParamHashMap.get(BALANCE).getStringValue();
    }

    public String getCompany() {
        return mPayParamHashMap.get(COMPANY).getStringValue();
    }

    public String getCurrencyName() {
        return mPayParamHashMap.get(CURRENCY_NAME).getStringValue();
    }

    public int getExchangeRate() {
        return mPayParamHashMap.get(EXCHANGE_RATE).getIntValue();
    }

    public String getExt() {
        return mPayParamHashMap.get(EXT).getStringValue();
    }

    public String getLv() {
        return mPayParamHashMap.get(LV).getStringValue();
    }

    public String getOrderNum() {
        return mPayParamHashMap.get(ORDER_NUM).getStringValue();
    }

    public String getPartyName() {
        return mPayParamHashMap.get(PARTY_NAME).getStringValue();
    }

    public int getPrice() {
        return mPayParamHashMap.get(PRICE).getIntValue();
    }

    public int getProductCount() {
        return mPayParamHashMap.get(PRODUCT_COUNT).getIntValue();
    }

    public String getProductDesc() {
        return mPayParamHashMap.get(PRODUCT_DESC).getStringValue();
    }

    public String getProductId() {
        return mPayParamHashMap.get(PRODUCT_ID).getStringValue();
    }

    public String getProductName() {
        return mPayParamHashMap.get(PRODUCT_NAME).getStringValue();
    }

    public String getRoleId() {
        return mPayParamHashMap.get(ROLE_ID).getStringValue();
    }

    public String getRoleName() {
        return mPayParamHashMap.get(ROLE_NAME).getStringValue();
    }

    public int getServerId() {
        return mPayParamHashMap.get(SERVER_ID).getIntValue();
    }

    public String getServerName() {
        return mPayParamHashMap.get(SERVER_NAME).getStringValue();
    }

    public String getVip() {
        return mPayParamHashMap.get(VIP).getStringValue();
    }

    public void setAppName(String appName) {
        mPayParamHashMap.get(APP_NAME).setValue(appName);
    }

    public void setBalance(String balance) {
        mPayParamHashMap.get(BALANCE).setValue(balance);
    }

    public void setCompany(String company) {
        mPayParamHashMap.get(COMPANY).setValue(company);
    }

    public void setCurrencyName(String currencyName) {
        mPayParamHashMap.get(CURRENCY_NAME).setValue(currencyName);
    }

    /**
     * Ints are stored as their decimal string, so 600 becomes "600", and the matching getter reads
     * it back through getIntValue.
     */
    public void setExchangeRate(int exchangeRate) {
        mPayParamHashMap.get(EXCHANGE_RATE).setValue(Integer.toString(exchangeRate));
    }

    public void setExt(String ext) {
        // A null ext is ignored and the stored value stays as it was, which is empty by default.
        // The other string setters pass null straight to setValue.
        if (ext != null) {
            mPayParamHashMap.get(EXT).setValue(ext);
        }
    }

    public void setLv(String lv) {
        mPayParamHashMap.get(LV).setValue(lv);
    }

    public void setOrderNum(String orderNum) {
        mPayParamHashMap.get(ORDER_NUM).setValue(orderNum);
    }

    public void setPartyName(String partyName) {
        mPayParamHashMap.get(PARTY_NAME).setValue(partyName);
    }

    public void setPrice(int price) {
        mPayParamHashMap.get(PRICE).setValue(Integer.toString(price));
    }

    public void setProductCount(int productCount) {
        mPayParamHashMap.get(PRODUCT_COUNT).setValue(Integer.toString(productCount));
    }

    public void setProductDesc(String productDesc) {
        mPayParamHashMap.get(PRODUCT_DESC).setValue(productDesc);
    }

    public void setProductId(String productId) {
        mPayParamHashMap.get(PRODUCT_ID).setValue(productId);
    }

    public void setProductName(String productName) {
        mPayParamHashMap.get(PRODUCT_NAME).setValue(productName);
    }

    public void setRoleId(String roleId) {
        mPayParamHashMap.get(ROLE_ID).setValue(roleId);
    }

    public void setRoleName(String roleName) {
        mPayParamHashMap.get(ROLE_NAME).setValue(roleName);
    }

    public void setServerId(int serverId) {
        mPayParamHashMap.get(SERVER_ID).setValue(Integer.toString(serverId));
    }

    public void setServerName(String serverName) {
        mPayParamHashMap.get(SERVER_NAME).setValue(serverName);
    }

    public void setVip(String vip) {
        mPayParamHashMap.get(VIP).setValue(vip);
    }

    @Override
    public String toString() {
        return "OneSDKOrderParams{" +
                "mPayParamHashMap=" + mPayParamHashMap +
                '}';
    }

    /**
     * Throws an OrderException on the first missing required field. It checks orderNum, then
     * price, then serverId, then productName. It then fills productCount, serverName and roleName
     * in place, so it changes the object as well as checking it.
     */
    public void validate() {
        if (TextUtils.isEmpty(getOrderNum())) {
            throw new OrderException("orderNum is null");
        }
        if (getPrice() < 0) {
            throw new OrderException("price is: " + getPrice() + "<0");
        }
        if (getServerId() < 0) {
            throw new OrderException("serverId is: " + getServerId() + "<0");
        }
        if (TextUtils.isEmpty(getProductName())) {
            throw new OrderException("productName is null");
        }
        // Only zero is replaced by 1. The default "-1" and any other negative count pass through
        // unchanged, since no other check touches productCount.
        if (getProductCount() == 0) {
            setProductCount(1);
        }
        // A server name that is empty or the literal text "null" is replaced by the id as text.
        // Example: serverId 7 with serverName "null" gives serverName "7". This runs after the
        // serverId check, so the id copied here is not below zero.
        if (TextUtils.isEmpty(getServerName()) || "null".equals(getServerName())) {
            setServerName(String.valueOf(getServerId()));
        }
        // The same fallback fills roleName from roleId, which is already a string. With roleId
        // "1001" and roleName "", the name becomes "1001". roleId itself is not checked, so an
        // empty roleId leaves roleName empty.
        if (TextUtils.isEmpty(getRoleName()) || "null".equals(getRoleName())) {
            setRoleName(String.valueOf(getRoleId()));
        }
    }
}
