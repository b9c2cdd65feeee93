/*
 * Callbacks that take an input field, either with two image views or with a text string.
 */
package com.talsavan.sdk.impl;

import android.widget.EditText;
import android.widget.ImageView;

public interface IEdittextListener {
    void onEndSubmit(EditText etInput ,ImageView imIcon, ImageView btnClean);

    void onResult(EditText etInput, String text);
}
