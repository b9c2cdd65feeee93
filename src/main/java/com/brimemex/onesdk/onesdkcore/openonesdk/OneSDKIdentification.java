package com.brimemex.onesdk.onesdkcore.openonesdk;

/**
 * The channel's identification as the channel plugin reports it.
 */
public class OneSDKIdentification {
}
