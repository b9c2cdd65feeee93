/*
 * Callback that receives a text view together with two image views.
 */
package com.talsavan.sdk.impl;

import android.widget.ImageView;
import android.widget.TextView;

public interface ITextListener {
    void onEndSubmit(TextView tvInfo, ImageView imIcon, ImageView btnClean);
}
