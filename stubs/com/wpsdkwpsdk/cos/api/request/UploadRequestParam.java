/* Stand-in for the publisher's COS storage wrapper (not served): where an upload goes (user, path prefix, folder). */
package com.wpsdkwpsdk.cos.api.request;

public class UploadRequestParam {
    public final String userId;
    public final String urlPrefix;
    public final String businessFolder;

    private UploadRequestParam(Builder builder) {
        userId = builder.userId;
        urlPrefix = builder.urlPrefix;
        businessFolder = builder.businessFolder;
    }

    public static class Builder {
        private final String userId;
        private final String urlPrefix;
        private String businessFolder = "";

        public Builder(String userId, String urlPrefix) {
            this.userId = userId;
            this.urlPrefix = urlPrefix;
        }

        public Builder setBusinessFolder(String businessFolder) {
            this.businessFolder = businessFolder;
            return this;
        }

        public UploadRequestParam build() {
            return new UploadRequestParam(this);
        }
    }
}
