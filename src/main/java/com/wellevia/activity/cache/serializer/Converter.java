package com.wellevia.activity.cache.serializer;

import java.lang.reflect.Type;

/**
 * json转化接口
 */
public interface Converter {

    /**
     * byte[]转T
     */
    <T> T decode(byte[] bytes, Type type);

    /**
     * T转byte[]
     */
    <T> byte[] encode(T data);
}
