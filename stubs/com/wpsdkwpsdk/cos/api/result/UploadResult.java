/* Stand-in for the publisher's COS storage wrapper (not served): the address of an uploaded file. */
package com.wpsdkwpsdk.cos.api.result;

public class UploadResult {
    public String accessUrl;
}
