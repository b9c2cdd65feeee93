package com.brimemex.fatigue.platform.model;

import com.brimemex.fatigue.bean.BaseResponseCommon;

/**
 * Reply of the ACE parameter request: whether ACE is on, its app id and its game key encrypted
 * with the app key (Base64).
 */
public class AceParamResponse extends BaseResponseCommon {
    /**
     * Null when the reply has no data object.
     */
    private AceParamData data;

    public AceParamData getData() {
        return data;
    }

    public static class AceParamData {
        private boolean enabled;
        private int aceAppId;
        /**
         * Base64 text of the key encrypted with the app key; it must be decoded and decrypted
         * before use.
         */
        private String aceAppKey;

        public boolean isEnabled() {
            return enabled;
        }

        public int getAceAppId() {
            return aceAppId;
        }

        public String getAceAppKey() {
            return aceAppKey;
        }
    }
}
