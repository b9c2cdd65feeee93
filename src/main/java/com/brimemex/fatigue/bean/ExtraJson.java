/*
 * Carries two string values that Gson writes under the keys channelVersion and subchannelId; the
 * class has setters only, so it is filled in and then serialized, never read back through getters.
 */
package com.brimemex.fatigue.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * @className: ExtraJson
 * @packageName: com.brimemex.fatigue.bean
 */
public class ExtraJson {

    @SerializedName("channelVersion")
    @Expose
    private String channelVersion;  // 通用渠道码版本号

    @SerializedName("subchannelId")
    @Expose
    private String subchannelId;    // 二级渠道标识

    public void setChannelVersion(String channelVersion) {
        this.channelVersion = channelVersion;
    }

    public void setSubchannelId(String subchannelId) {
        this.subchannelId = subchannelId;
    }
}
