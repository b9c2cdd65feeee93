/*
 * Holds a single int, show_appraise, which reads 0 until setShow_appraise is called.
 */
package com.talsavan.sdk.api.response.user;

public class RoleLevelResponse {
    /**
     * 显示评价
     */
    private int show_appraise;

    public int getShow_appraise() {
        return show_appraise;
    }

    public void setShow_appraise(int show_appraise) {
        this.show_appraise = show_appraise;
    }
}
