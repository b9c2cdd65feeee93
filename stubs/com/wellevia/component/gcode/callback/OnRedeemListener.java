/* Stand-in for the publisher's gift-code component (not served): the answer to a code redemption. */
package com.wellevia.component.gcode.callback;

public interface OnRedeemListener {
    void onFail(int code, String message);

    void onSuccess();
}
