package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

/**
 * Asks whether the account of a temp token has a pending cancellation.
 */
public class NewApiRequestCancellationCheck extends NewApiRequestCommon {
    @Expose
    private String userId;
    @Expose
    private String tempToken;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setTempToken(String tempToken) {
        this.tempToken = tempToken;
    }
}
