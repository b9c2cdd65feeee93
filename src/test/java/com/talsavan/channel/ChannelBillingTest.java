package com.talsavan.channel;

import static com.talsavan.channel.PlayBillingAnswers.purchase;
import static com.talsavan.channel.PlayBillingAnswers.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.BillingFlowParams;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tests ChannelManager's Google Play pay paths against PlayBillingAnswers. ChannelGame records
 * every pay callback as "code json".
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelBillingTest {

    /**
     * Only the id, product and amount are set. Bill state and order json are filled in by the
     * channel.
     */
    private static BillParams order(String orderId, String productId, float amount) {
        BillParams params = new BillParams();
        params.setOrderId(orderId);
        params.setProductId(productId);
        params.setAmount(amount);
        return params;
    }

    /** The texts that the purchase carries to Play (its obfuscated account and profile ids). */
    private static Set<String> texts(BillingFlowParams params) throws Exception {
        // Reads every public, non-static, no-argument String method by reflection, so the check
        // does not depend on getter names. Null results enter the set too.
        Set<String> texts = new HashSet<>();
        for (Method method : BillingFlowParams.class.getDeclaredMethods()) {
            if (method.getReturnType() == String.class && method.getParameterCount() == 0
                    && Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())) {
                texts.add((String) method.invoke(params));
            }
        }
        return texts;
    }

    @Test
    public void withoutPlayStoreAPaymentGetsNoAnswer() {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        // With no PlayBillingAnswers installed, pay types 1 and 3 never call back.
        ChannelManager.INSTANCE.onChannelPay(1, order("A1", "p9", 4.99f));
        ChannelManager.INSTANCE.onChannelPay(3, order("A1", "p9", 4.99f));
        ChannelGame.idle();
        assertTrue(game.pays.isEmpty());
    }

    @Test
    public void payBuysTheProductConsumesItAndReportsThePurchase() throws Exception {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        PlayBillingAnswers play = PlayBillingAnswers.install();
        play.productsOnSale.add("p9");
        BillParams order = order("A1", "p9", 4.99f);

        ChannelManager.INSTANCE.onChannelPay(1, order);
        // Pay type 1 launches the purchase flow at once, exactly once.
        assertEquals(1, play.launched.size());
        // Play keeps the order id and "MD5(order|product)|amount" (upper-case hex) with the purchase.
        Set<String> carried = texts(play.launched.get(0));
        assertTrue(carried.toString(), carried.contains("A1"));
        assertTrue(carried.toString(), carried.contains("7445DA02A21D5EF4C647D3DE249618C6|4.99"));

        // One purchased, unacknowledged purchase: it is consumed, then three callbacks follow in
        // order, codes 3, 0, 3. substring(2) drops the one-digit code and its space.
        play.purchasesUpdated.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase("tok1", "p9", 0, false)));

        assertEquals(List.of("tok1"), play.consumed);
        assertEquals(3, game.pays.size());
        assertTrue(game.pays.get(0).startsWith("3 {"));
        assertEquals("0 ", game.pays.get(1));
        JSONObject json = new JSONObject(game.pays.get(2).substring(2));
        assertEquals("tok1", json.getString("purchaseToken"));
        assertEquals("signature-tok1", json.getString("signature"));
        assertEquals("GPA.tok1", json.getString("orderId"));
        assertEquals("[p9]", json.getString("products"));
        assertEquals(1, json.getInt("purchaseState"));
        assertEquals(3, order.getBillState());
        assertEquals(json.toString(), order.getOrderJson());
        // Every callback passes back the very BillParams instance that was paid with.
        assertTrue(game.payParams.stream().allMatch(p -> p == order));
    }

    @Test
    public void checkingAnOrderConsumesOnlyPurchasedUnacknowledgedPurchases() throws Exception {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        PlayBillingAnswers play = PlayBillingAnswers.install();
        // Only the purchase with state 0 that is unacknowledged is consumed. The acknowledged one
        // and the one with state 4 are left alone.
        play.owned.add(purchase("paid", "p9", 0, false));
        play.owned.add(purchase("acknowledged", "p9", 0, true));
        play.owned.add(purchase("pending", "p9", 4, false));

        ChannelManager.INSTANCE.onChannelPay(3, order("A1", "p9", 4.99f));

        assertEquals(List.of("paid"), play.consumed);
        assertEquals(2, game.pays.size());
        assertEquals("0 ", game.pays.get(0));
        assertEquals("paid", new JSONObject(game.pays.get(1).substring(2)).getString("purchaseToken"));
    }

    @Test
    public void billingResultsBecomeTheGamesPayCodes() throws Exception {
        ChannelGame game = new ChannelGame().startApplication().startActivity();
        PlayBillingAnswers play = PlayBillingAnswers.install();

        // a product that is not on sale
        ChannelManager.INSTANCE.onChannelPay(1, order("A1", "gone", 1f));
        // the flow can't open
        play.productsOnSale.add("p9");
        play.launchCode = BillingResponseCode.DEVELOPER_ERROR;
        ChannelManager.INSTANCE.onChannelPay(1, order("A2", "p9", 1f));
        // the player backs out, or Play reports OK with nothing bought
        play.launchCode = BillingResponseCode.OK;
        ChannelManager.INSTANCE.onChannelPay(1, order("A3", "p9", 1f));
        play.purchasesUpdated.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED), null);
        play.purchasesUpdated.onPurchasesUpdated(result(BillingResponseCode.OK), List.of());
        // the purchase can't be consumed
        play.consumeCode = BillingResponseCode.ERROR;
        play.purchasesUpdated.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase("tok2", "p9", 0, false)));
        // Huawei's pay types have nothing to do on this channel
        ChannelManager.INSTANCE.onChannelPay(2, order("A4", "p9", 1f));
        ChannelManager.INSTANCE.onChannelPay(4, order("A4", "p9", 1f));

        // Codes in order: 9 for the product not on sale, 1 for the failed launch, 1 for the
        // cancel, 1 for OK with an empty list, then 3 and 1 when consuming fails. Pay types 2 and
        // 4 send nothing. Only A2 and A3 reach launch.
        assertEquals(List.of(9, 1, 1, 1, 3, 1), game.pays.stream().map(p -> Integer.parseInt(p.split(" ")[0])).toList());
        assertEquals(2, play.launched.size());
    }
}
