/* Stand-in for Tencent Mars xlog (native, not served): the static log front that writes through the Xlog set. */
package com.tencent.mars.xlog;

public class Log {
    private static Xlog logImp;

    public static void setLogImp(Xlog imp) {
        logImp = imp;
    }

    public static void d(String tag, String msg) {
        if (logImp != null) {
            logImp.write("D", tag, msg);
        }
    }

    /** Lines are written at once, so there is nothing left to flush. */
    public static void appenderFlush() {
    }
}
