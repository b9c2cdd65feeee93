package com.brimemex.onesdk.onesdkcore.request;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.brimemex.onesdk.onesdkcore.bean.RequestCommon;
import com.brimemex.onesdk.onesdkcore.bean.RequestPay;
import com.brimemex.onesdk.onesdkcore.bean.ResponsePay;
import com.brimemex.onesdk.onesdkcore.framework.IOneSDKChannelPay;
import com.brimemex.onesdk.onesdkcore.framework.OneSDKManager;
import com.brimemex.onesdk.onesdkcore.locale.OneSDKLocalConfig;
import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.openonesdk.OneSDKOrderParams;
import com.brimemex.onesdk.onesdkcore.param.BaseOrderParams;
import com.brimemex.onesdk.onesdkcore.util.SignUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Places the order with the OneSDK server (pre-billing) before the channel pays it. The order's
 * fields are signed with the app key; the answer's order id and extraOne (as JSON) go to the
 * channel's pay.
 */
public class ChannelPayTask extends BaseRequest<ResponsePay> {
    private final OneSDKOrderParams orderParams;
    private final BaseOrderParams channelOrderParams;
    private final IOneSDKChannelPay channelPay;

    public ChannelPayTask(Activity activity, OneSDKOrderParams orderParams, BaseOrderParams channelOrderParams, IOneSDKChannelPay channelPay) {
        super(activity, DownloadParams.getPayUrl(), ResponsePay.class, OneSDKLocalConfig.getInstance().CORE_NET_REQUEST);
        this.orderParams = orderParams;
        this.channelOrderParams = channelOrderParams;
        this.channelPay = channelPay;
    }

    @Override
    protected void onError(VolleyError error) {
        channelPay.onOneSDKPayOrderFailed(-10, error == null ? null : error.getClass().getCanonicalName());
    }

    @Override
    protected void onSuccess(ResponsePay response) {
        if (response.getCode() == 0) {
            String payOrderInfo = response.getExtraOne() == null ? "" : new Gson().toJson(response.getExtraOne());
            channelPay.onOneSDKPayOrderSucceed(payOrderInfo, response.getOrderId());
        } else {
            channelPay.onOneSDKPayOrderFailed(response.getCode(), response.getMsg());
        }
    }

    @Override
    protected void onNetworkError(String msg) {
        channelPay.onOneSDKPayOrderFailed(-1000, msg);
    }

    @Override
    public RequestCommon buildRequest() {
        Map<String, String> order = new HashMap<>();
        order.put(OneSDKOrderParams.ORDER_NUM, orderParams.getOrderNum());
        order.put(OneSDKOrderParams.PRICE, String.valueOf(orderParams.getPrice()));
        order.put(OneSDKOrderParams.SERVER_ID, String.valueOf(orderParams.getServerId()));
        order.put(OneSDKOrderParams.SERVER_NAME, orderParams.getServerName());
        order.put(OneSDKOrderParams.PRODUCT_ID, channelOrderParams.getProductId());
        order.put(OneSDKOrderParams.PRODUCT_NAME, orderParams.getProductName());
        order.put(OneSDKOrderParams.PRODUCT_DESC, orderParams.getProductDesc());
        order.put(OneSDKOrderParams.PRODUCT_COUNT, String.valueOf(orderParams.getProductCount()));
        order.put(OneSDKOrderParams.EXCHANGE_RATE, String.valueOf(orderParams.getExchangeRate()));
        order.put(OneSDKOrderParams.ROLE_ID, orderParams.getRoleId());
        order.put(OneSDKOrderParams.ROLE_NAME, orderParams.getRoleName());
        order.put(OneSDKOrderParams.LV, orderParams.getLv());
        order.put(OneSDKOrderParams.VIP, orderParams.getVip());
        order.put(OneSDKOrderParams.BALANCE, orderParams.getBalance());
        order.put(OneSDKOrderParams.PARTY_NAME, orderParams.getPartyName());
        order.put(OneSDKOrderParams.COMPANY, orderParams.getCompany());
        order.put(OneSDKOrderParams.CURRENCY_NAME, orderParams.getCurrencyName());
        order.put(OneSDKOrderParams.APP_NAME, orderParams.getAppName());
        order.put(OneSDKOrderParams.EXT, orderParams.getExt());

        OneSDKManager manager = OneSDKManager.getInstance();
        RequestPay request = new RequestPay();
        request.setUid(manager.getUserId());
        request.setToken(manager.getToken());
        request.setOrder(order);
        request.setVersion(manager.getPaySchemeVersion());
        Map<String, String> signed = new HashMap<>(order);
        signed.put("uid", manager.getUserId());
        signed.put("token", manager.getToken());
        request.setSign(SignUtil.sign(manager.getAppKey(), signed));
        return request;
    }
}
