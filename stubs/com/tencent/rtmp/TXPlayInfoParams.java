/*
 * Stand-in for Tencent's VOD file source (LiteAV SDK; not served): an app id, a file id and its
 * signature.
 */
package com.tencent.rtmp;

public class TXPlayInfoParams {
    final int appId;
    final String fileId;
    final String sign;

    public TXPlayInfoParams(int appId, String fileId, String sign) {
        this.appId = appId;
        this.fileId = fileId;
        this.sign = sign;
    }
}
