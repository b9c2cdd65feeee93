/*
 * A lazily created single instance reads Android system properties by calling the hidden
 * SystemProperties.get(String) through reflection; any failure is swallowed and returns null.
 */
package com.wellevia.onegameguard.utils;

public class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    /**
     * The holder class is initialised on the first getInstance call, and JVM class initialisation
     * creates exactly one instance.
     */
    private static class SingletonHolder {
        private static final SystemPropertyReader INSTANCE = new SystemPropertyReader();
    }

    public static final SystemPropertyReader getInstance() {
        return SystemPropertyReader.SingletonHolder.INSTANCE;
    }

    public String getProperty(String key) {
        String value = null;
        try {
            value = (String) Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class)
                    .invoke(null, key);
        } catch (Throwable e) {
        }
        return value;
    }
}
