package com.brimemex.fatigue.network;

import com.android.volley.AuthFailureError;
import com.android.volley.NoConnectionError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Transport errors as SDK codes: -5 timeout, -3 no connection, -2 network, -4 parse, -6 server,
 * -7 auth, -1 other.
 */
public class ErrorCodeMapper {

    public static int map(VolleyError error) {
        if (error instanceof TimeoutError) {
            return -5;
        } else if (error instanceof NoConnectionError) {
            return -3;
        } else if (error instanceof NetworkError) {
            return -2;
        } else if (error instanceof ParseError) {
            return -4;
        } else if (error instanceof ServerError) {
            return -6;
        } else if (error instanceof AuthFailureError) {
            return -7;
        }
        // Any other VolleyError, and null, gives -1.
        return -1;
    }
}
