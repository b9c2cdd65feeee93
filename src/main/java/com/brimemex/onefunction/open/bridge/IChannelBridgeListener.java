package com.brimemex.onefunction.open.bridge;

/**
 * A listener a channel passes with a bridge call.
 */
public interface IChannelBridgeListener {
}
