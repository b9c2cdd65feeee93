package com.brimemex.fatigue.request;

import android.content.Context;

import com.android.volley.ParseError;
import com.android.volley.VolleyError;
import com.brimemex.fatigue.bean.BaseResponseCommon;
import com.brimemex.fatigue.bean.RequestCommon;
import com.brimemex.fatigue.callback.ResultCallback;
import com.brimemex.fatigue.network.ErrorCodeMapper;
import com.brimemex.fatigue.util.Logger2;
import com.brimemex.fatigue.util.UrlUtil;

/**
 * A request to a path of the function SDK's API: code 0 goes to onSuccess, another code to onFail,
 * a transport error to onError.
 */
public class ApiRequest<T extends BaseResponseCommon> extends BaseRequest<T> {
    private final RequestCommon common;
    private final ResultCallback<T> callback;

    public ApiRequest(Context context, String path, RequestCommon common, Class<T> clazz, ResultCallback<T> callback) {
        // The path is also the request tag. The url is the host setting followed by the path, e.g.
        // host + "/cdkey/query".
        super(context, path, UrlUtil.apiUrl(context, path), clazz);
        this.common = common;
        this.callback = callback;
    }

    @Override
    protected void onSucceed(T resp) {
        // A null body goes to onError as a ParseError, so onSuccess never receives null.
        if (resp == null) {
            onError(new ParseError());
        } else if (resp.getCode() == 0) {
            callback.onSuccess(resp, resp.getMsg());
        } else {
            callback.onFail(resp.getCode(), resp.getMsg());
        }
    }

    @Override
    protected void onError(VolleyError error) {
        // Volley errors are mapped to the SDK's own codes. The message handed on may be null.
        int code = ErrorCodeMapper.map(error);
        Logger2.debug("FatiguePlatform", "[Net] code: " + code + ", result: " + error);
        callback.onError(code, error.getMessage());
    }

    @Override
    public RequestCommon getCommon() {
        return common;
    }
}
