/*
 * Groups the three parts of an initialisation result as references to an InitCfgResponse, an
 * InitNoticeResponse and an InitShareResponse.
 */
package com.talsavan.sdk.api.response.init;

public class InitResponse {
    /**
     * Each part is null until set, so getNotice().getBan() throws NullPointerException when notice
     * was never set.
     */
    private InitCfgResponse cfg;

    private InitNoticeResponse notice;

    private InitShareResponse share;

    public InitCfgResponse getCfg() {
        return cfg;
    }

    public InitNoticeResponse getNotice() {
        return notice;
    }

    public InitShareResponse getShare() {
        return share;
    }

    public void setCfg(InitCfgResponse cfg) {
        this.cfg = cfg;
    }

    public void setNotice(InitNoticeResponse notice) {
        this.notice = notice;
    }

    public void setShare(InitShareResponse share) {
        this.share = share;
    }
}
