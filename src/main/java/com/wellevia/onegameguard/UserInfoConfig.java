package com.wellevia.onegameguard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The game's current user and role, stored as JSON in the preferences.
 */
public class UserInfoConfig {
    @Expose
    @SerializedName("userId")
    private String userId;

    /**
     * The field name differs from the JSON key. The stored key "roleId" is what must stay, so the
     * field can be renamed freely.
     */
    @Expose
    @SerializedName("roleId")
    private String roldId;

    @Expose
    @SerializedName("serverId")
    private String serverId;

    public String getUserId() {
        return userId;
    }

    public String getRoldId() {
        return roldId;
    }

    public String getServerId() {
        return serverId;
    }

    public static class Builder {
        private final UserInfoConfig config = new UserInfoConfig();

        public Builder setUserId(String userId) {
            config.userId = userId;
            return this;
        }

        public Builder setRoldId(String roldId) {
            config.roldId = roldId;
            return this;
        }

        public Builder setServerId(String serverId) {
            config.serverId = serverId;
            return this;
        }

        /**
         * Returns the object the builder holds, so setter calls after build still change it.
         */
        public UserInfoConfig build() {
            return config;
        }
    }
}
