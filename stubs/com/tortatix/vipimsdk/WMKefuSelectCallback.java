/*
 * Stand-in for the customer-service chat SDK (not served; its chat and storage servers are not
 * rebuilt).
 * The answer of the image picker: the picked file, or "" when nothing was picked.
 */
package com.tortatix.vipimsdk;

public interface WMKefuSelectCallback<T> {
    void onFinish(T value);
}
