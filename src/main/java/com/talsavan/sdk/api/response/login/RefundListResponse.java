/*
 * Wraps a list of RefundResponse items; getList returns the stored list itself, and it is null
 * until setList is called.
 */
package com.talsavan.sdk.api.response.login;

import java.util.List;

public class RefundListResponse {
    private List<RefundResponse> list;

    public List<RefundResponse> getList() {
        return list;
    }

    public void setList(List<RefundResponse> list) {
        this.list = list;
    }
}
