/*
 * Receives Adjust results as an integer code plus string data.
 */
package com.talsavan.channel.adjust;

/**
 * <p>AdjustCallback</p>
 *
 */

public interface AdjustCallback {
    void onAdjustData(int code,String data);
}
