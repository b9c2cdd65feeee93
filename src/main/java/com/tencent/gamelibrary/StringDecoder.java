/*
 * Keeps one shared StringFogImpl and decrypts every string passed to it with the same fixed key.
 */
package com.tencent.gamelibrary;

import com.github.megatronking.stringfog.xor.StringFogImpl;

public final class StringDecoder {
    private static final StringFogImpl decoder = new StringFogImpl();

    public static String decrypt(String data) {
        return decoder.decrypt(data, "Hello World");
    }
}
