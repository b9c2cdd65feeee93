package com.wellevia.onegameguard.utils;

/**
 * Marker for classes whose names must stay as they are.
 */
public interface IProguard {
}
