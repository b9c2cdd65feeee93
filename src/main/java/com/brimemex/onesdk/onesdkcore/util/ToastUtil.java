package com.brimemex.onesdk.onesdkcore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the main thread, from whichever thread asks.
 */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void makeToast(Context context, String msg) {
        makeToast(context, msg, false);
    }

    public static void makeToast(final Context context, final String msg, final boolean longDuration) {
        // A null context or an empty message shows nothing.
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // Posted even when called on the main thread, so the toast shows only after the caller
        // returns.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void makeToastChannelSDK(Context context, String channelName, String msg) {
        // e.g. a name of "X" shows "X: msg"; a null name shows "null: msg".
        makeToast(context, channelName + ": " + msg);
    }

    public static void makeToastOneSDK(Context context, String msg) {
        makeToast(context, msg);
    }
}
