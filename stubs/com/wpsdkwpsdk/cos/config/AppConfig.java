/* Stand-in for the publisher's COS storage wrapper (not served): the app's identity. */
package com.wpsdkwpsdk.cos.config;

public class AppConfig {
    final String appId;
    final String appKey;
    final int env;

    public AppConfig(String appId, String appKey, int env) {
        this.appId = appId;
        this.appKey = appKey;
        this.env = env;
    }
}
