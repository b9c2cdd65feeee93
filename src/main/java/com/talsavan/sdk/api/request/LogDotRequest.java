package com.talsavan.sdk.api.request;

/**
 * /log/dot: one analytics dot, once per install.
 */
public class LogDotRequest extends PublicRequest {
    /**
     * type and value are free strings. The once-per-install rule is kept by the caller, not here.
     */
    private String type;
    private String value;
    private String user_id;

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
