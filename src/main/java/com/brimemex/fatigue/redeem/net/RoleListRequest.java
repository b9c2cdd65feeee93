/*
 * Fetches a user's role list for one game, optionally for one server, and reports through a
 * ResultCallback. Server code 0 goes to onSuccess, any other code to onFail, and transport or
 * parse errors go to onError.
 */
package com.brimemex.fatigue.redeem.net;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.ErrorCodeMapper;
import com.brimemex.fatigue.redeem.net.bean.UserRoleInfoResult;
import com.brimemex.fatigue.request.BaseRequest;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.UrlUtil;

public class RoleListRequest extends BaseRequest<UserRoleInfoResult> {

  private static String roleUrl = "/c/api/get/roles";

  private RequestCommon common;
  private ResultCallback callback;

  public static RoleListRequest create(Context context, int gameId, String tag, int serverId,
      String userId, String token, ResultCallback callback) {
    RequestCommon common = new RequestCommon(gameId);
    common.setUserId(userId);
    common.setToken(token);
    // A negative serverId such as -1 leaves the server field unset; 0 or above is sent.
    if (serverId >= 0) {
      common.setServerId(serverId);
    }
    return new RoleListRequest(context, tag, common, callback);
  }

  /**
   * Public, unlike the verify request's constructor, so a caller can pass in a RequestCommon it
   * built itself.
   */
  public RoleListRequest(Context context, String tag, RequestCommon common, ResultCallback callback) {
    super(context, tag, UrlUtil.apiUrl(context, roleUrl), UserRoleInfoResult.class);
    requestQueue = RequestManager.getInstance().getRequestQueue(context);
    this.common = common;
    this.callback = callback;
  }

  @Override
  protected void onSucceed(UserRoleInfoResult resp) {

    // A null parsed body becomes a ParseError passed to onError, so the callback gets onError with
    // the mapped code instead of onFail.
    if (resp == null) {
      Logger2.error("FatiguePlatform", "[Net] onSucceed resp null.");
      onError(new ParseError());
      return;
    }

    Logger2.debug("FatiguePlatform", "[Net] onSucceed code: " + resp.getCode() + ", message: " + resp.getMsg());

    if (resp.getCode() == 0) {
      callback.onSuccess(resp, resp.getMsg());
    } else {
      callback.onFail(resp.getCode(), resp.getMsg());
    }
  }

  @Override
  protected void onError(VolleyError error) {

    // ErrorCodeMapper turns every Volley failure into an integer code, and the raw error message
    // is passed on unchanged.
    int code = ErrorCodeMapper.map(error);
    Logger2.debug("FatiguePlatform", "[Net] code: " + code + ", result: " + error);

    callback.onError(code, error.getMessage());
  }

  @Override
  public RequestCommon getCommon() {
    return common;
  }
}
