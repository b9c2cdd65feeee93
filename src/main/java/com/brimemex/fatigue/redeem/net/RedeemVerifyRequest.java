/*
 * Sends a redeem-code verification and reports the result through a ResultCallback. The static
 * create packs user, role, server and code fields into a RequestCommon. The private constructor
 * resolves the endpoint and reuses the shared queue from the RequestManager singleton. The
 * overridden handlers turn a parsed RedeemVerifyBean or a Volley error into onSuccess, onFail or
 * onError.
 */
package com.brimemex.fatigue.redeem.net;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.ErrorCodeMapper;
import com.brimemex.fatigue.redeem.net.bean.RedeemVerifyBean;
import com.brimemex.fatigue.request.BaseRequest;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.UrlUtil;

import java.util.HashMap;

import org.json.JSONObject;

public class RedeemVerifyRequest extends BaseRequest<RedeemVerifyBean> {

  /**
   * Relative path, expanded through UrlUtil.apiUrl before it is handed to the base class.
   */
  private static String verifyUrl = "/c/api/redeemCode/verify";

  private RequestCommon common;
  private ResultCallback callback;

  public static RedeemVerifyRequest create(Context context, int gameId,
      String tag, int platform, String roleId, String roleLevel, String roleVipLevel, int serverId,
      String userId, String token, String redeemCode, HashMap<String, String> extraMap,
      ResultCallback callback) {
    RequestCommon common = new RequestCommon(gameId, platform);
    common.setUserId(userId);
    common.setToken(token);
    common.setRoleId(roleId);
    common.setRoleLevel(roleLevel);
    common.setRoleVipLevel(roleVipLevel);
    common.setServerId(serverId);
    common.setRedeemCode(redeemCode);
    common.setUserType("oneSdk");
    // A null or empty map leaves redeemExtra unset. Otherwise the map becomes one JSON object
    // string, so a map holding k=v gives {"k":"v"}. Any exception is printed and the request goes
    // ahead without the extra.
    if (extraMap != null && extraMap.size() > 0) {
      try {
        Logger2.debug("FatiguePlatform", "VerifyRedeemTask extraMap=" + extraMap.toString());
        JSONObject tmpObj = new JSONObject(extraMap);
        String redeemExtra = tmpObj.toString();
        Logger2.debug("FatiguePlatform", "VerifyRedeemTask extra=" + redeemExtra);
        common.setRedeemExtra(redeemExtra);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }

    return new RedeemVerifyRequest(context, tag, common, callback);
  }

  private RedeemVerifyRequest(Context context, String tag, RequestCommon common, ResultCallback callback) {
    super(context, tag, UrlUtil.apiUrl(context, verifyUrl), RedeemVerifyBean.class);
    // Borrows the queue held by the RequestManager singleton instead of creating one per request.
    requestQueue = RequestManager.getInstance().getRequestQueue(context);
    this.common = common;
    this.callback = callback;
  }

  @Override
  protected void onSucceed(RedeemVerifyBean resp) {

    // A null parsed body is sent through onError as a ParseError, so the caller gets onError with
    // a mapped code, not onFail.
    if (resp == null) {
      Logger2.error("FatiguePlatform", "[Net] onSucceed resp null.");
      onError(new ParseError());
      return;
    }

    Logger2.debug("FatiguePlatform", "[Net] onSucceed code: " + resp.getCode() + ", message: " + resp.getMsg());

    // Only server code 0 counts as success; any other code goes to onFail with the server's
    // message.
    if (resp.getCode() == 0) {
      callback.onSuccess(resp, resp.getMsg());
    } else {
      callback.onFail(resp.getCode(), resp.getMsg());
    }
  }

  @Override
  protected void onError(VolleyError error) {

    int code = ErrorCodeMapper.map(error);
    Logger2.debug("FatiguePlatform", "[Net] code: " + code + ", result: " + error);

    callback.onError(code, error.getMessage());
  }

  @Override
  public RequestCommon getCommon() {
    return common;
  }
}
