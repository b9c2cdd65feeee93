package com.brimemex.onesdk.onesdkcore.openonesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;

import com.brimemex.onesdk.onesdkcore.util.validator.OrderException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneSDKOrderParamsTest {

    /**
     * Smallest order that passes validate: a price of 0 is allowed, and only negative price or
     * serverId values are rejected.
     */
    static OneSDKOrderParams valid() {
        OneSDKOrderParams params = new OneSDKOrderParams();
        params.setOrderNum("cp-1");
        params.setPrice(0);
        params.setServerId(12);
        params.setProductName("gems");
        return params;
    }

    static void rejects(OneSDKOrderParams params, String message) {
        try {
            params.validate();
            fail("accepted: " + params);
        } catch (OrderException e) {
            assertEquals(message, e.getMessage());
        }
    }

    @Test
    public void validateRejectsTheFirstMissingRequiredField() {
        OneSDKOrderParams noPrice = valid();
        noPrice.setPrice(-1);
        rejects(noPrice, "price is: -1<0");
        OneSDKOrderParams noServer = valid();
        noServer.setServerId(-3);
        rejects(noServer, "serverId is: -3<0");
        OneSDKOrderParams noProduct = valid();
        noProduct.setProductName("");
        // orderNum is checked before productName, so the null orderNum is reported first.
        noProduct.setOrderNum(null);
        rejects(noProduct, "orderNum is null");
        noProduct.setOrderNum("cp-2");
        rejects(noProduct, "productName is null");
    }

    @Test
    public void validateFillsServerNameRoleNameAndACountOfZero() {
        OneSDKOrderParams params = valid();
        params.setRoleId("r7");
        // The text "null" counts as unset and is replaced by serverId as text, "12".
        params.setServerName("null");
        // A count of 0 becomes 1; a count never set stays -1.
        params.setProductCount(0);
        params.validate();
        assertEquals("12", params.getServerName());
        assertEquals("r7", params.getRoleName());
        assertEquals(1, params.getProductCount());

        OneSDKOrderParams unset = valid();
        unset.validate();
        assertEquals(-1, unset.getProductCount());
    }
}
