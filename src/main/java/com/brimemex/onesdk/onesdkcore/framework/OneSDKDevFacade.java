package com.brimemex.onesdk.onesdkcore.framework;

import com.brimemex.onesdk.onesdkcore.net.DownloadParams;
import com.brimemex.onesdk.onesdkcore.param.Param;

/**
 * The init values that analytics read, and the server environment: the channel config's init
 * entry "netMode" = "sample" selects the test API, anything else the live one.
 */
public enum OneSDKDevFacade {
    /**
     * Enum singleton: one instance per process.
     */
    INSTANCE;

    /**
     * Read from the manager on each call, so the values follow the current init.
     */
    public int getAppId() {
        return OneSDKManager.getInstance().getAppId();
    }

    public int getChannelId() {
        return OneSDKManager.getInstance().getChannelId();
    }

    public DownloadParams.NetMode getNetMode() {
        // A missing key or any value other than exactly "sample" selects the live API; e.g.
        // "Sample" gives MAINLAND_ONLINE.
        Param netMode = OneSDKManager.getInstance().getInitConfig().get("netMode");
        return netMode != null && "sample".equals(netMode.getStringValue())
                ? DownloadParams.NetMode.MAINLAND_SAMPLE : DownloadParams.NetMode.MAINLAND_ONLINE;
    }
}
