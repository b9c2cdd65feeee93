package com.talsavan.channel.googlesign;

/**
 * Status callback for sign-in, in the same shape as GoogleReviewCallback.
 */
public interface GoogleSignCallback {

    /**
     * 状态码回调
     *
     * @param code    状态码
     * @param message 状态消息
     */
    void onGoogleSignData(int code, String message);
}
