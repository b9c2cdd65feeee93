package com.brimemex.onesdk.onesdkcore.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * A number for each kind of Volley failure. -2 (timeout), -3 (no connection), -5 (server error)
 * and -6 (other network error) mean the domain did not serve, so the request layer switches domain.
 */
public final class ErrorCodeUtil {
    private ErrorCodeUtil() {
    }

    public static int getErrorCode(VolleyError error) {
        if (error instanceof TimeoutError) {
            return -2;
        }
        // Checked before NetworkError, since Volley's NoConnectionError extends NetworkError and
        // would otherwise map to -6.
        if (error instanceof NoConnectionError) {
            return -3;
        }
        if (error instanceof AuthFailureError) {
            return -4;
        }
        if (error instanceof ServerError) {
            return -5;
        }
        // Reached only by NetworkErrors that are not NoConnectionErrors.
        if (error instanceof NetworkError) {
            return -6;
        }
        if (error instanceof ParseError) {
            return -7;
        }
        // A plain VolleyError, any other subclass, or null gives -1.
        return -1;
    }
}
