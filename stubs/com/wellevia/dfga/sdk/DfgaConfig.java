/* Stand-in for the publisher's analytics SDK (not served): the config its callers build. */
package com.wellevia.dfga.sdk;

public class DfgaConfig {
    int taskId;
    int appId;
    int channelId;
    int oneAppId;
    boolean debugMode;
    String taskVersion;
    String platform;
    String mediaId;
    AccessType accessType = AccessType.OVERSEA;
    IDfgaCommonCallback onGetUUID;

    @Override
    public String toString() {
        return "{taskId=" + taskId + ", appId=" + appId + ", channelId=" + channelId + ", accessType=" + accessType
                + ", taskVersion=" + taskVersion + ", platform=" + platform + ", mediaId=" + mediaId + "}";
    }

    public static class Builder {
        private final DfgaConfig config = new DfgaConfig();

        public Builder setTaskId(int taskId) { config.taskId = taskId; return this; }
        public Builder setAppId(int appId) { config.appId = appId; return this; }
        public Builder setChannelId(int channelId) { config.channelId = channelId; return this; }
        public Builder setOneAppId(int oneAppId) { config.oneAppId = oneAppId; return this; }
        public Builder setDebugMode(boolean debugMode) { config.debugMode = debugMode; return this; }
        public Builder setTaskVersion(String taskVersion) { config.taskVersion = taskVersion; return this; }
        public Builder setPlatform(String platform) { config.platform = platform; return this; }
        public Builder setMediaId(String mediaId) { config.mediaId = mediaId; return this; }
        public Builder setAccessType(AccessType accessType) { config.accessType = accessType; return this; }
        public Builder setOnGetUUID(IDfgaCommonCallback callback) { config.onGetUUID = callback; return this; }

        public DfgaConfig build() {
            return config;
        }
    }
}
