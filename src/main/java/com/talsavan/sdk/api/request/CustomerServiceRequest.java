package com.talsavan.sdk.api.request;

/**
 * the role, encrypted into the customer-service page's query.
 */
public class CustomerServiceRequest extends PublicRequest {
    /**
     * There is no user_id field: only the role and server go with PublicRequest's fields.
     */
    private String role_id;
    private String role_name;
    private String server_id;
    private String server_name;

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setServer_id(String server_id) {
        this.server_id = server_id;
    }

    public void setServer_name(String server_name) {
        this.server_name = server_name;
    }
}
