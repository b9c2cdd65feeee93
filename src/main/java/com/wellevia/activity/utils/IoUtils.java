/*
 * Closes resources while logging failures, and reads streams or serialized objects into byte
 * counts and arrays. Each helper is static and stands alone. The close helpers skip null arrays
 * and null entries and keep going after one close fails, so closing the remaining items is never
 * stopped by the one before.
 */
package com.wellevia.activity.utils;

import android.database.Cursor;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;

public class IoUtils {

    public static int computeObjectSize(Object object) {
        // the serialized size without the 4-byte stream header
        int size = 1;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos;
        try {
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // If serializing fails, for example with NotSerializableException, size stays at its
            // starting value of 1.
            size = baos.toByteArray().length - 4;
        } catch (IOException e) {
            Logger.e("computeObjectSize Exception e = " + e.getMessage());
        }
        return size;
    }


    public static void closeCursors(Cursor... cursors) {
        if (cursors != null) {
            for (Cursor cursor : cursors) {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable c) {
                        Logger.e("closeQuietly Exception e = " + c.getMessage());
                    }
                }
            }
        }
    }

    public static void closeQuietly(Closeable... closeables) {
        if (closeables != null) {
            for (Closeable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (IOException e) {
                        Logger.e("closeQuietly IOException e = " + e.getMessage());
                    }
                }
            }
        }
    }

    public static void closeAllAutoCloseables(AutoCloseable... closeables) {
        if (closeables != null) {
            for (AutoCloseable closeable : closeables) {
                if (closeable != null) {
                    try {
                        closeable.close();
                    } catch (Exception e) {
                        Logger.e("closeQuietly Exception e = " + e.getMessage());
                    }
                }
            }
        }
    }


    /**
     * Reads until read returns 0 or -1 and leaves the stream open, so the caller still owns and
     * must close it.
     */
    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        final int DEFAULT_BUFFER_SIZE = 8192;
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
        while (true) {
            int r = inputStream.read(buf);
            if (r <= 0) {
                break;
            }
            bout.write(buf, 0, r);
        }
        return bout.toByteArray();
    }
}
