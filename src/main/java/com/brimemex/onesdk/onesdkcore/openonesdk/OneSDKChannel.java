package com.brimemex.onesdk.onesdkcore.openonesdk;

/**
 * A channel's names: the BI name that reports use, its display name and description.
 */
public class OneSDKChannel {
    /**
     * Null until set; ChannelsReader sets "" for a missing name.
     */
    private String biName;
    private String channelName;
    private String channelDesc;

    /**
     * Only biName has a getter; the other names can be set but not read from this class.
     */
    public String getBiName() {
        return biName;
    }

    public void setBiName(String biName) {
        this.biName = biName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setChannelDesc(String channelDesc) {
        this.channelDesc = channelDesc;
    }
}
