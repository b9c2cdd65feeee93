/*
 * Passes bytes through without parsing: decode returns the array itself cast to the requested
 * type, ignoring the Type, and encode accepts a String as UTF-8, an InputStream read to its end,
 * or anything else cast to byte[].
 */
package com.wellevia.activity.cache.serializer;

import com.wellevia.activity.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;

public class RawByteConverter implements Converter {

  @Override
  public <T> T decode(byte[] bytes, Type type) {
    return (T) bytes;
  }

  /**
   * 文件流转byte[]数组
   */
  byte[] readAll(InputStream input) {
    ByteArrayOutputStream output = new ByteArrayOutputStream();
    try {
      // Copies in 4096-byte chunks until read returns -1; on an exception the bytes read so far
      // are returned, and the stream is not closed here.
      byte[] buffer = new byte[4096];
      int n = -1;
      while (-1 != (n = input.read(buffer))) {
        output.write(buffer, 0, n);
      }
    } catch (Exception e) {
      Logger.e("input2ByteArray Exception e = " + e.getMessage());
    }
    return output.toByteArray();
  }

  @Override
  public <T> byte[] encode(T object) {
    if (object instanceof String) {
      return ((String) object).getBytes(StandardCharsets.UTF_8);
    } else if (object instanceof InputStream) {
      return readAll((InputStream) object);
    }else {
      // Any other type is cast to byte[]: null passes through as null and a non-array object
      // throws ClassCastException.
      return (byte[]) object;
    }
  }
}
