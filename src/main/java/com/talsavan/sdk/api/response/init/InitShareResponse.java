/*
 * Holds four strings for sharing, each stored and returned exactly as given by its setter and
 * getter.
 */
package com.talsavan.sdk.api.response.init;

public class InitShareResponse {
    private String share_url;
    private String fans_url;
    private String invitation;
    /**
     * ios_fans_url is a field separate from fans_url; setting one leaves the other unchanged, and
     * both are null by default.
     */
    private String ios_fans_url;

    public String getFans_url() {
        return fans_url;
    }

    public String getInvitation() {
        return invitation;
    }

    public String getIos_fans_url() {
        return ios_fans_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setFans_url(String fans_url) {
        this.fans_url = fans_url;
    }

    public void setInvitation(String invitation) {
        this.invitation = invitation;
    }

    public void setIos_fans_url(String ios_fans_url) {
        this.ios_fans_url = ios_fans_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }
}
