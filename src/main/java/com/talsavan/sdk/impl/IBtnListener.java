/*
 * Callback that receives a button together with the index of the checked option.
 */
package com.talsavan.sdk.impl;

import android.widget.Button;

public interface IBtnListener {
    void onBtnSubmit(Button btnSubmit, int checkIndex);
}
