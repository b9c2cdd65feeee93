/*
 * Process-wide singleton that turns a RequestCommon into a queued Volley request. request stamps
 * the current time, attaches a JSON device description, and appends the common's parameters to the
 * URL through buildSign. It then builds a NetRequest with the given listeners and adds it to the
 * inherited requestQueue.
 */
package com.brimemex.fatigue.redeem.net;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.brimemex.fatigue.bean.Device;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.network.BaseTask;
import com.brimemex.fatigue.network.NetRequest;
import com.brimemex.fatigue.util.ContextUtil;
import com.brimemex.fatigue.util.GsonUtil;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.UrlUtil;

public class RequestManager extends BaseTask {

  /**
   * Holder idiom: the instance is created when getInstance first loads this nested class, and JVM
   * class initialization runs that creation once.
   */
  private static class InstanceHolder {
    public final static RequestManager INSTANCE = new RequestManager();
  }

  public static RequestManager getInstance() {
    return InstanceHolder.INSTANCE;
  }

  private RequestManager() {
  }

  @Override
  public <T> void request(final Context context, String tag, RequestCommon common, String url,
      final Class<T> clazz, Response.Listener<T> onSuccess,
      Response.ErrorListener onError) {
    // The timestamp and device must be set before buildSign, because the URL is built from
    // common.getMap() at that point. Each call overwrites the timestamp with the current
    // milliseconds.
    common.setTimestamp(System.currentTimeMillis() + "");

    fillDevice(common, context);

    String signedUrl = buildSign(common, url);
    NetRequest<T> request =
        new NetRequest.Builder<T>()
            .setTag(tag)
            .setCommon(common)
            .setUrl(signedUrl)
            .setListener(onSuccess)
            .setErrorListener(onError)
            .setResultClass(clazz)
            .build();
    // 10000 ms timeout, zero retries and a backoff multiplier of 1.0, so each request is tried
    // once.
    request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0f));
    requestQueue.start();
    requestQueue.add(request);
  }

  @Override
  protected String buildSign(RequestCommon common, String url) {
    return UrlUtil.buildUrl(url, common.getMap());
  }

  @Override
  protected void fillDevice(RequestCommon common, Context context) {
    common.setOs(2);
    String id = ContextUtil.getDeviceId(context);

    Device device = new Device();
    // If a ContextUtil call throws, the later fields stay unset, but the partly filled Device is
    // still serialized and attached. The device id fills both deviceId and ndid. appVersion reads
    // as name-code, for example 1.2.0-15.
    try {
      device.setDeviceId(id);
      device.setDeviceModel(ContextUtil.getDeviceModel());
      device.setDeviceSys(ContextUtil.getDeviceSys());
      device.setNdid(id);
      device.setUdid(ContextUtil.getUdid(context));
      device.setIdfa(ContextUtil.getIdfa(context));
      device.setDeviceType(ContextUtil.getDeviceType());
      device.setAppVersion(ContextUtil.getVersionName(context)+"-"+ContextUtil.getVersionCode(context));
      device.setSdkVersion("5.8.1");
      device.setPackageName(context.getPackageName());
    } catch (Exception e) {
      Logger2.debug("FatiguePlatform", "[Net] e=" + e.getMessage());
    }
    String deviceJson = GsonUtil.toJson(device, Device.class);
    Logger2.debug("FatiguePlatform", "[Net] deiceJson=" + deviceJson);
    common.setDevice(deviceJson);
  }
}
