/*
 * A RelativeLayout that carries two public strings, code and name, assigned by its constructor.
 */
package com.talsavan.sdk.view.user;

import android.content.Context;
import android.widget.RelativeLayout;

public class UserMenuItem extends RelativeLayout {
    public String code;
    public String name;

    public UserMenuItem(Context context, String name, String code) {
        super(context);
        this.code = code;
        this.name = name;
    }
}
