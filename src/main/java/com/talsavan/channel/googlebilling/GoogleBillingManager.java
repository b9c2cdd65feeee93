/*
 * Owns the single BillingClient and drives an in-app purchase from start to end, reporting every
 * outcome to a GoogleBillingCallback as an integer code and a string. onPay queries the product,
 * and the inner listener launches the purchase for the first result. The client's purchase
 * listener then forwards updates to it, and each PURCHASED purchase is consumed, after which code
 * OK and then code 3 with the purchase JSON are sent. createClient must be called first, with an
 * Activity, because later steps use the client, callback and context it stores.
 */
package com.talsavan.channel.googlebilling;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>谷歌支付管理</p>
 *
 */
public enum GoogleBillingManager {
    INSTANCE;
    /**
     * Stored as given, then cast to Activity when a purchase is launched, so it must be an
     * Activity.
     */
    private Context mContext;
    private GoogleBillingCallback mCallback;
    /**
     * Set by onPay and read later when the product details return, so overlapping onPay calls
     * share the most recent values.
     */
    private String mOther;
    private String mKey;

    /**
     * One listener instance is passed into every helper call, so query, launch and consume results
     * all come back to the inner class.
     */
    private final GoogleBillingListenerImpl billingListenerImpl = new GoogleBillingListenerImpl();

    private final GoogleBillHelper billProxy = new GoogleBillHelper();
    //配置
    private BillingClient billingClient;

    /**
     * Null until the first successful launch. After that, OK purchase updates are forwarded to it,
     * and this class never clears it.
     */
    private GoogleBillingListener billingListener;

    public void createClient(Context context, GoogleBillingCallback callback) {
        // A null context leaves everything unset, so isReady stays false and later calls return
        // early.
        if (context == null) return;
        mContext = context;
        mCallback = callback;



        // The client uses the application context, while the raw context is kept for launching
        // purchases.
        billingClient = BillingClient.newBuilder(context.getApplicationContext())
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {//支付结果监听
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchaseList) {
                        // Updates go to the listener only when the result is OK and a launch has
                        // happened. Every other response, including a user cancel or an error,
                        // becomes code 1 with empty data.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && billingListener != null) {
                            billingListener.onPurchasesUpdated(billingResult, purchaseList);
                        } else {
                            mCallback.onGoogleBillingData(1, "");
                        }
                    }
                })
                .build();
        // Connecting starts at once. Calls that need a connection and arrive before setup finishes
        // find isReady false and return early.
        startConn();
    }

    /**
     * 是否初始化
     *
     * @return true 已经初始化
     */
    public boolean isReady() {

        // True only when the client exists and is currently connected.
        return billingClient != null && billingClient.isReady();
    }

    /**
     * 链接 链接支付平台 google
     */
    private void startConn() {
        // Skips a second connect while already connected.
        if (isReady()) return;
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Only the OK case has any effect here, and that effect is a log line.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The billing client is ready. You can query purchases here.
                    Log.e("TAG", "连接成功，可以开始操作了~~~");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Log.e("TAG", "连接失败");
                // A lost connection is reported as code 403. startConn is only called from
                // createClient, so isReady stays false until createClient runs again.
                mCallback.onGoogleBillingData(403, "");
            }
        });
    }

    /**
     * 支付
     *
     * @param orderProductId
     * @param other          ： obfuscatedAccountId
     * @param accountId      ： obfuscatedProfileId
     */
    public void onPay(String orderProductId, String other, String accountId) {
        // The ids are stored rather than passed along, because the launch happens later inside the
        // product details callback.
        mOther = other;
        mKey = accountId;
        // Looks up a single in-app product. For example, onPay("gem_100", a, b) leads to one
        // details lookup and, if the product is found, a launch with a as the account id and b as
        // the profile id.
        billProxy.onQuerySkuDetailsAsync(billingListenerImpl, BillingClient.ProductType.INAPP, orderProductId);
    }

    public void endConn() {
        if (billingClient != null) {
            billingClient.endConnection();
            // Code 404 is sent after ending the connection, and the same client object stays in
            // the field.
            mCallback.onGoogleBillingData(404,"");
        }
    }

    /**
     * 恢复之前未消费的消费
     */
    public void queryPurchasesAsync() {
        // Handles purchases left unconsumed. Only PURCHASED ones that are not yet acknowledged are
        // consumed, so pending purchases wait for a later call.
        if (GoogleBillingManager.INSTANCE.getBillingClient() != null) {
            GoogleBillingManager.INSTANCE.getBillingClient().queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build(),
                    new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                if (!purchases.isEmpty()) {
                                    for (Purchase purchase : purchases) {
                                        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                                            if (!purchase.isAcknowledged()) {
                                                // Results go to the inner listener, so each
                                                // recovered purchase also produces codes OK and 3.
                                                billProxy.onConsumeAsync(billingListenerImpl, purchase);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    });
        }
    }

    public BillingClient getBillingClient() {
        return billingClient;
    }

    public void setBillingListener(GoogleBillingListener billingListener) {
        this.billingListener = billingListener;
    }


    /**
     * Continues the purchase chain inside the manager, reading its mContext, mOther, mKey and
     * mCallback.
     */
    private class GoogleBillingListenerImpl implements GoogleBillingListener {

        @Override
        public void onProductDetailsSus(List<ProductDetails> productDetails) {
            GoogleBillingListener.super.onProductDetailsSus(productDetails);
            // Only the first returned product is bought; an empty or null list gives code 9.
            if (productDetails != null && productDetails.size() > 0) {
                // Passing this makes the helper install this listener as billingListener once the
                // launch succeeds.
                billProxy.onOpenGooglePlay(this, (Activity) mContext, productDetails.get(0),mOther,mKey);
            } else {
                mCallback.onGoogleBillingData(9,"");
                Log.e("TAG", "没有查询到相关产品~~~~");
            }
        }

        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            GoogleBillingListener.super.onPurchasesUpdated(billingResult, purchases);
            // An OK update with no purchases is reported as USER_CANCELED.
            if (purchases!=null && !purchases.isEmpty()) {
                Log.e("onPurchasesUpdated", purchases.toString()  );
                JSONObject jsonObject = new JSONObject();
                try{//存储订单信息到data
                    // Only the first purchase goes into the code 3 JSON, though every PURCHASED
                    // purchase in the list is consumed below. If a JSONException occurs, it is
                    // logged and the fields already set are still sent.
                    jsonObject.put("packageName", purchases.get(0).getPackageName());
                    jsonObject.put("purchaseToken", purchases.get(0).getPurchaseToken());
                    jsonObject.put("signature", purchases.get(0).getSignature());
                    jsonObject.put("purchaseTime", purchases.get(0).getPurchaseTime());
                    jsonObject.put("purchaseState", purchases.get(0).getPurchaseState());
                    jsonObject.put("developerPayload", purchases.get(0).getDeveloperPayload());
                    jsonObject.put("orderId", purchases.get(0).getOrderId());
                    jsonObject.put("originalJson", purchases.get(0).getOriginalJson());
                    jsonObject.put("products", purchases.get(0).getProducts());
                    jsonObject.put("quantity", purchases.get(0).getQuantity());
                    jsonObject.put("isAutoRenewing", purchases.get(0).isAutoRenewing());
                    jsonObject.put("isAcknowledged", purchases.get(0).isAcknowledged());
                }catch (JSONException e){
                    Log.e("",e.toString());
                }
                mCallback.onGoogleBillingData(3,jsonObject.toString());

                for (Purchase purchase : purchases) {
                    // Pending purchases are skipped here and are consumed only once
                    // queryPurchasesAsync finds them PURCHASED.
                    if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        billProxy.onConsumeAsync(this, purchase);
                    }
                }
            } else {
                mCallback.onGoogleBillingData(BillingClient.BillingResponseCode.USER_CANCELED,"");
            }
        }

        @Override
        public void onConsumeSus(Purchase purchase) {
            // A null purchase comes from a failed launch or a failed consume, and both are
            // reported as USER_CANCELED.
            if(purchase==null){
                mCallback.onGoogleBillingData(BillingClient.BillingResponseCode.USER_CANCELED,"");
                return;
            }
            GoogleBillingListener.super.onConsumeSus(purchase);
            // The receiver gets code OK with empty data first, then code 3 with the purchase JSON.
            mCallback.onGoogleBillingData(BillingClient.BillingResponseCode.OK,"");
            Log.e("TAG", "消费结束，处理自己的业务逻辑~~~");
            JSONObject jsonObject = new JSONObject();
            try{//存储订单信息到data
                jsonObject.put("packageName", purchase.getPackageName());
                jsonObject.put("purchaseToken", purchase.getPurchaseToken());
                jsonObject.put("signature", purchase.getSignature());
                jsonObject.put("purchaseTime", purchase.getPurchaseTime());
                jsonObject.put("purchaseState", purchase.getPurchaseState());
                jsonObject.put("developerPayload", purchase.getDeveloperPayload());
                jsonObject.put("orderId", purchase.getOrderId());
                jsonObject.put("originalJson", purchase.getOriginalJson());
                jsonObject.put("products", purchase.getProducts());
                jsonObject.put("quantity", purchase.getQuantity());
                jsonObject.put("isAutoRenewing", purchase.isAutoRenewing());
                jsonObject.put("isAcknowledged", purchase.isAcknowledged());
            }catch (JSONException e){
                Log.e("",e.toString());
            }
            mCallback.onGoogleBillingData(3,jsonObject.toString());
        }
    }
}
