package com.brimemex.onesdk.onesdkcore.bean;

/**
 * The order that a channel plugin asks the manager for.
 */
public class OneSDKOrderInfo {
}
