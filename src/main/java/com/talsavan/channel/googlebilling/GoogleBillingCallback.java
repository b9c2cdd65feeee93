/*
 * Receives billing results as an integer code plus string data.
 */
package com.talsavan.channel.googlebilling;

/**
 * <p>GoogleBillingCallback</p>
 *
 */

public interface GoogleBillingCallback {
    void onGoogleBillingData(int code, String data);
}
