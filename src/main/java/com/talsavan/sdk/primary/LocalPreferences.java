/*
 * Keeps small SDK values in one private shared-preferences file and mirrors some of them into the
 * HuntManager state object. Plain getters return the saved value or a fixed default.
 * obtainAutoSelect, obtainHuntAc and obtainOrder instead push saved values into that state object,
 * and the matching modify methods set that state before queuing the write. init must run first,
 * because every other method uses the preferences handle it sets.
 */
package com.talsavan.sdk.primary;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import com.talsavan.sdk.enumeration.LogDotEnum;
import com.talsavan.sdk.model.params.BillParams;

public enum LocalPreferences {

    /**
     * Single enum constant, so all callers share the one preferences handle that init sets.
     */
    INSTANCE;

    private SharedPreferences preferences;

    /**
     * Returns this so a call can chain, as in
     * LocalPreferences.INSTANCE.init(app).obtainLoginState(); calling it again just reopens the
     * same file.
     */
    public LocalPreferences init(Application application) {
        preferences = application.getSharedPreferences("huntSdkMod", Activity.MODE_PRIVATE);
        return this;
    }

    /**
     * Returns 0 when nothing is saved, which LoginManager.startLogin treats like 2, a guest login;
     * a successful account login saves 3.
     */
    public int obtainLoginState() {
        return preferences.getInt("loginState", 0);
    }

    public void modifyLoginStatus(int loginState) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("loginState", loginState);
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // later read sees the new value but a disk failure is not reported.
        editor.apply();
    }

    /**
     * Keyed by the constant's toString(), so changing what that returns leaves earlier counts
     * under the old key and reads back 0.
     */
    public int obtainLogDot(LogDotEnum key) {
        return preferences.getInt(key.toString(), 0);
    }

    public void modifyLogDot(LogDotEnum enumDot, int value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(enumDot.toString(), value);
        editor.apply();
    }

    public String obtainUtmp() {
        return preferences.getString("HuntUtmp", "");
    }

    public void modifyUtmp(String utmp) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("HuntUtmp", utmp);
        editor.apply();
    }

    public String obtainAndroidId() {
        return preferences.getString("AndroidId", "");
    }

    public void modifyAndroidId(String AndroidId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("AndroidId", AndroidId);
        editor.apply();
    }

    public String obtainCustomerId() {
        return preferences.getString("CustomerId", "");
    }

    public void modifyCustomerId(String CustomerId) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("CustomerId", CustomerId);
        editor.apply();
    }

    /*auto select**/
    public void obtainAutoSelect() {
        // Pushes the value into the state object instead of returning it; with nothing saved it
        // sets true.
        HuntManager.INSTANCE.getMyHuntVar().setAutoSelect(preferences.getBoolean("huntAutoSelect", true));
    }

    public void modifyGuestLoginTime(long GuestLoginTime) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putLong("GuestLoginTime", GuestLoginTime);
        editor.apply();
    }

    public long obtainGuestLoginTime() {
        return preferences.getLong("GuestLoginTime", 0L);
    }

    /**
     * Sets the in-memory flag first, so readers see the change even before the disk write
     * finishes.
     */
    public void modifyAutoSelect(boolean auto) {
        HuntManager.INSTANCE.getMyHuntVar().setAutoSelect(auto);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("huntAutoSelect", auto);
        editor.apply();
    }

    /* local hunt accounts, "0" when none is saved.
     */
    public void obtainHuntAc() {
        HuntManager.INSTANCE.getMyHuntVar().setHuntAccounts(preferences.getString("huntAccounts", "0"));
        HuntManager.INSTANCE.getMyHuntVar().setHuntPassword(preferences.getString("huntPassword", "0"));
    }

    /**
     * Both strings go through one editor and one apply(), so they are saved together.
     */
    public void modifyHunt(String accounts, String passwords) {
        HuntManager.INSTANCE.getMyHuntVar().setHuntAccounts(accounts);
        HuntManager.INSTANCE.getMyHuntVar().setHuntPassword(passwords);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("huntAccounts", accounts);
        editor.putString("huntPassword", passwords);
        editor.apply();
    }

    /* latest order message.
     */

    public void obtainOrder() {
        // Defaults differ by key: OrderId falls back to an empty string, OrderJson, OrderSign and
        // ProductId fall back to "0", and BillState, Amount and RefundId fall back to 0.
        BillParams billParams = HuntManager.INSTANCE.getMyHuntVar().getBillParams();
        billParams.setBillState(preferences.getInt("BillState", 0));
        billParams.setOrderId(preferences.getString("OrderId", ""));
        billParams.setOrderJson(preferences.getString("OrderJson", "0"));
        billParams.setOrderSign(preferences.getString("OrderSign", "0"));
        billParams.setProductId(preferences.getString("ProductId", "0"));
        billParams.setAmount(preferences.getFloat("Amount", 0));
        billParams.setRefundId(preferences.getInt("RefundId", 0));
    }

    public void modifyBill(BillParams billParams) {
        // Passes every BillParams field, orderSign included, to modifyOrder, so both paths save
        // the same seven keys in one apply().
        modifyOrder(billParams.getBillState(), billParams.getOrderId(), billParams.getOrderJson(), billParams.getOrderSign(),
                billParams.getProductId(), billParams.getAmount(), billParams.getRefundId());
    }

    public void modifyOrder(int billState, String orderId, String jsonStr, String orderSign, String productId, float amount, int refundId) {
        BillParams billParams = HuntManager.INSTANCE.getMyHuntVar().getBillParams();
        billParams.setBillState(billState);
        billParams.setOrderId(orderId);
        billParams.setOrderJson(jsonStr);
        billParams.setProductId(productId);
        billParams.setAmount(amount);
        billParams.setRefundId(refundId);

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt("BillState", billState);
        editor.putString("OrderId", orderId);
        editor.putString("OrderJson", jsonStr);
        editor.putString("ProductId", productId);
        editor.putFloat("Amount", amount);
        editor.putString("OrderSign", orderSign);
        editor.putInt("RefundId", refundId);
        editor.apply();
    }

}
