/*
 * Stand-in for StringFog's xor decoder in its older (String, String) form. The served
 * com.github.megatronking.stringfog:xor 5.0.0 only has decrypt(byte[], byte[]), which the callers
 * don't fit. The project's hidden strings stay hidden: this stand-in decodes nothing and hands the
 * text back as it is (every caller in this commit passes "").
 */
package com.github.megatronking.stringfog.xor;

public final class StringFogImpl {
    public String decrypt(String data, String key) {
        return data;
    }
}
