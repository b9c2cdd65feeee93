/*
 * Carries out the three Play Billing steps the manager chains together: querying product details,
 * launching the purchase screen and consuming a purchase. Each step runs on the manager's shared
 * BillingClient and reports back asynchronously through a GoogleBillingListener. A successful
 * launch is what installs that listener on the manager, which is how later purchase updates reach
 * it.
 */
package com.talsavan.channel.googlebilling;

import android.app.Activity;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>GoogleBillHelper</p>
 * <p>支付辅助类，</p>
 *
 */

public class GoogleBillHelper {
    public static final String TAG = "GoogleBillHelper";

    public GoogleBillHelper() {

    }

    /**
     * 根据 Sku 获取商品详细信息
     */
    public void onQuerySkuDetailsAsync(final GoogleBillingListener googleBillingListener, String type, String... skuList) {
        // Returns without any callback when no ids are given or the client is not connected, so a
        // caller waiting on the listener hears nothing.
        if (skuList == null || skuList.length == 0 || !GoogleBillingManager.INSTANCE.isReady()) {
            return;
        }

        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every id gets the same product type, so in-app and subscription ids need separate calls.
        for (String sku : skuList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(type)
                    .build());
        }

        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(products)
                        .build();

        GoogleBillingManager.INSTANCE.getBillingClient().queryProductDetailsAsync(
                queryProductDetailsParams,
                (billingResult, productDetailsList) -> {

                    // On OK the list, possibly empty, goes to the listener; any other code is only
                    // logged.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        if (googleBillingListener != null)
                            googleBillingListener.onProductDetailsSus(productDetailsList);

                    } else {
                        Log.e(TAG, "code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
                    }
                });
    }


    public void onOpenGooglePlay(GoogleBillingListener billingListener, Activity activity, ProductDetails productDetails, String mOther, String mKey) {
        if (productDetails == null) {
            return;
        }

        List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
        productDetailsParamsList.add(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .build()
        );

        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .setObfuscatedAccountId(mOther)
                .setObfuscatedProfileId(mKey)
                .build();

        // Only the synchronous launch result is checked here. The purchase outcome arrives later
        // through the manager's PurchasesUpdatedListener.
        int responseCode = GoogleBillingManager.INSTANCE.getBillingClient().launchBillingFlow(activity, billingFlowParams).getResponseCode();
        if (responseCode == BillingClient.BillingResponseCode.OK) {
            // Set only after a successful launch, so from then on the manager forwards updates to
            // this listener.
            GoogleBillingManager.INSTANCE.setBillingListener(billingListener);
        } else {
            // A failed launch is reported as a consume with a null purchase, which the manager's
            // listener turns into a USER_CANCELED code.
            billingListener.onConsumeSus(null);
        }
    }

    /**
     * 消费商品
     */
    public void onConsumeAsync(GoogleBillingListener googleBillingListener, Purchase purchase) {
        // Returns silently when disconnected: the purchase stays unconsumed and no listener method
        // is called.
        if (!GoogleBillingManager.INSTANCE.isReady()) {
            return;
        }

        // Consumption is keyed by purchase token; once a purchase is consumed, the in-app product
        // can be bought again.
        ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();

        ConsumeResponseListener listener = (billingResult, purchaseToken) -> {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                if (googleBillingListener != null) {
                    // The original Purchase object is passed on, not just the token.
                    googleBillingListener.onConsumeSus(purchase);
                } else {
                    Log.e(TAG, "消费失败 code : " + BillingClient.BillingResponseCode.OK + " message : " + billingResult.getDebugMessage());
                }
            } else {
                // Failure is signalled with a null purchase, the same form used for a failed
                // launch.
                googleBillingListener.onConsumeSus(null);
                Log.e(TAG, "消费失败 code : " + billingResult.getResponseCode() + " message : " + billingResult.getDebugMessage());
            }
        };
        GoogleBillingManager.INSTANCE.getBillingClient().consumeAsync(consumeParams, listener);
    }

}
