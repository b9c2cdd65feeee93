/*
 * Declares string encoding, with or without a secret.
 */
package com.wellevia.activity.net;

public interface StringCodec {
    String encode(String v);

    String encode(String s, String secret);
}
