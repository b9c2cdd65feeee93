package com.talsavan.channel;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.AlternativeBillingOnlyAvailabilityListener;
import com.android.billingclient.api.AlternativeBillingOnlyInformationDialogListener;
import com.android.billingclient.api.AlternativeBillingOnlyReportingDetailsListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ExternalOfferAvailabilityListener;
import com.android.billingclient.api.ExternalOfferInformationDialogListener;
import com.android.billingclient.api.ExternalOfferReportingDetailsListener;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.InAppMessageParams;
import com.android.billingclient.api.InAppMessageResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchaseHistoryParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talsavan.channel.googlebilling.GoogleBillingManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answers a Play Store would give, which this machine has none of: a connected billing client
 * that the test puts in place of the real one (which answers BILLING_UNAVAILABLE here). The test
 * gives the products on sale, the purchases owned and the response codes, and hands a finished
 * purchase to the listener that the program gave its real client.
 */
class PlayBillingAnswers extends BillingClient {
    final PurchasesUpdatedListener purchasesUpdated;
    /**
     * These lists are package-private so tests fill them and read them directly.
     */
    final List<String> productsOnSale = new ArrayList<>();
    final List<Purchase> owned = new ArrayList<>();
    final List<String> consumed = new ArrayList<>();
    final List<BillingFlowParams> launched = new ArrayList<>();
    /**
     * Both codes default to OK. A test sets one before the call to make that step fail.
     */
    int launchCode = BillingResponseCode.OK;
    int consumeCode = BillingResponseCode.OK;

    /** Replaces the program's billing client, keeping the purchases listener it was built with. */
    static PlayBillingAnswers install() throws Exception {
        // Found by field name, so renaming billingClient in GoogleBillingManager breaks install
        // with NoSuchFieldException.
        Field field = GoogleBillingManager.class.getDeclaredField("billingClient");
        field.setAccessible(true);
        // Call only after the manager has built its client, since find dereferences it. The
        // listener is taken from the real client so that a purchase handed to purchasesUpdated
        // reaches the program's own callback.
        PlayBillingAnswers answers = new PlayBillingAnswers(find(field.get(GoogleBillingManager.INSTANCE), 3));
        field.set(GoogleBillingManager.INSTANCE, answers);
        return answers;
    }

    /**
     * Walks the holder's class and its superclasses, and descends at most depth levels into
     * billing-library objects only. It returns the first listener met, or null if none is found
     * within depth.
     */
    private static PurchasesUpdatedListener find(Object holder, int depth) throws Exception {
        for (Class<?> type = holder.getClass(); type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                // Primitives cannot hold a listener, and static fields do not belong to this
                // client.
                if (field.getType().isPrimitive() || java.lang.reflect.Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(holder);
                if (value instanceof PurchasesUpdatedListener) {
                    return (PurchasesUpdatedListener) value;
                }
                if (value != null && depth > 0 && value.getClass().getName().startsWith("com.android.billingclient")) {
                    PurchasesUpdatedListener found = find(value, depth - 1);
                    if (found != null) {
                        return found;
                    }
                }
            }
        }
        // If this returns null, purchasesUpdated is null and handing it a purchase throws
        // NullPointerException.
        return null;
    }

    private PlayBillingAnswers(PurchasesUpdatedListener purchasesUpdated) {
        this.purchasesUpdated = purchasesUpdated;
    }

    static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    static Purchase purchase(String token, String productId, int jsonState, boolean acknowledged) throws Exception {
        // token becomes both the purchaseToken and the orderId suffix, and the signature is
        // "signature-" + token. For example, purchase("a", "gem", 0, false) gives token "a",
        // signature "signature-a" and acknowledged false. jsonState is written into the JSON as
        // given.
        return new Purchase("{\"orderId\":\"GPA." + token + "\",\"packageName\":\"com.hg.perfectworldw.gl\",\"productId\":\""
                + productId + "\",\"purchaseTime\":1700000000000,\"purchaseState\":" + jsonState + ",\"purchaseToken\":\""
                + token + "\",\"quantity\":1,\"acknowledged\":" + acknowledged + "}", "signature-" + token);
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        List<ProductDetails> found = new ArrayList<>();
        try {
            // ProductDetails has no public constructor, so its JSON constructor is reached by
            // reflection.
            Constructor<ProductDetails> details = ProductDetails.class.getDeclaredConstructor(String.class);
            details.setAccessible(true);
            // Every product on sale is returned as in-app, whatever the params asked for, and the
            // code is OK even when the list is empty.
            for (String id : productsOnSale) {
                found.add(details.newInstance("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"title\":\"" + id
                        + "\",\"name\":\"" + id + "\",\"description\":\"\",\"skuDetailsToken\":\"t\"}"));
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // The answer comes at once on the caller's thread.
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), found);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        // Only the request is recorded. No purchase is delivered, so a test must call
        // purchasesUpdated itself.
        launched.add(params);
        return result(launchCode);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The token is recorded even when consumeCode makes the consume fail.
        consumed.add(params.getPurchaseToken());
        listener.onConsumeResponse(result(consumeCode), params.getPurchaseToken());
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        // Owned purchases are returned for any product type. The list is a read-only view, so
        // later changes to owned show through.
        listener.onQueryPurchasesResponse(result(BillingResponseCode.OK), Collections.unmodifiableList(owned));
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // The connection succeeds at once, and endConnection does nothing, so the client stays
        // ready.
        listener.onBillingSetupFinished(result(BillingResponseCode.OK));
    }

    @Override
    public void endConnection() {
    }

    // Nothing in the program asks for these.
    @Override public BillingResult isFeatureSupported(String feature) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showAlternativeBillingOnlyInformationDialog(Activity a, AlternativeBillingOnlyInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showExternalOfferInformationDialog(Activity a, ExternalOfferInformationDialogListener l) { throw new UnsupportedOperationException(); }
    @Override public BillingResult showInAppMessages(Activity a, InAppMessageParams p, InAppMessageResponseListener l) { throw new UnsupportedOperationException(); }
    /**
     * Throwing here makes any flow that acknowledges a purchase instead of consuming it fail the
     * test.
     */
    @Override public void acknowledgePurchase(AcknowledgePurchaseParams p, AcknowledgePurchaseResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void createAlternativeBillingOnlyReportingDetailsAsync(AlternativeBillingOnlyReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void createExternalOfferReportingDetailsAsync(ExternalOfferReportingDetailsListener l) { throw new UnsupportedOperationException(); }
    @Override public void getBillingConfigAsync(GetBillingConfigParams p, BillingConfigResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void isAlternativeBillingOnlyAvailableAsync(AlternativeBillingOnlyAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void isExternalOfferAvailableAsync(ExternalOfferAvailabilityListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(QueryPurchaseHistoryParams p, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchaseHistoryAsync(String type, PurchaseHistoryResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void queryPurchasesAsync(String type, PurchasesResponseListener l) { throw new UnsupportedOperationException(); }
    @Override public void querySkuDetailsAsync(SkuDetailsParams p, SkuDetailsResponseListener l) { throw new UnsupportedOperationException(); }
}
