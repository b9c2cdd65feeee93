/*
 * Optional callbacks for the billing steps. Every method has an empty default, so implementers
 * override only what they need, and a null purchase in onConsumeSus marks a failure.
 */
package com.talsavan.channel.googlebilling;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.List;

/**
 * <p>GoogleBillingListener</p>
 * <p>支付监听</p>
 *
 */

public interface GoogleBillingListener {

    default void onProductDetailsSus(List<ProductDetails> skuDetails) {

    }

    default void onConsumeSus(Purchase purchase) {
    }

    /**
     * 谷歌商品状态更新
     */
    default void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {

    }

}
