package com.brimemex.onesdk.onesdkcore.bean;

import com.google.gson.annotations.Expose;

/**
 * Withdraws a pending account cancellation.
 */
public class NewApiRequestCancellationCancel extends NewApiRequestCancellationCheck {
    /**
     * Adds cancellationId to the inherited userId, tempToken, appId and channelId.
     */
    @Expose
    private String cancellationId;

    public void setCancellationId(String cancellationId) {
        this.cancellationId = cancellationId;
    }
}
