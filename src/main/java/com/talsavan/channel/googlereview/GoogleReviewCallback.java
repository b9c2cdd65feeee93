package com.talsavan.channel.googlereview;

/**
 * Status callback for GoogleReviewManager. The code shown only ever passes code 1 with an empty
 * message.
 */
public interface GoogleReviewCallback {

    /**
     * Status code callback
     *
     * @param code    Status code
     * @param message Status message
     */
    void onGoogleReviewData(int code, String message);
}
