package com.brimemex.onesdk.onesdkcore;

/**
 * Marker for the classes whose names the game and the channel plugins reach by name, so that a
 * shrinker keeps them.
 */
public interface IProguard {
}
