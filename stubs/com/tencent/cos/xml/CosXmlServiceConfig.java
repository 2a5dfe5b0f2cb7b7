// Stand-in for the Tencent COS Android SDK (com.tencent.cos.xml, not served here): uploads copy
// the file into a local bucket folder under the app's files dir and report progress, state and an
// access URL (the copy's file URL).
package com.tencent.cos.xml;

public class CosXmlServiceConfig {
    private final String region;

    private CosXmlServiceConfig(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public static class Builder {
        private String region = "";

        public Builder setRegion(String region) {
            this.region = region;
            return this;
        }

        /**
         * The flag is ignored in this stub, unlike the COS SDK, where it chooses HTTPS or plain
         * HTTP for requests.
         */
        public Builder isHttps(boolean https) {
            return this;
        }

        public CosXmlServiceConfig builder() {
            return new CosXmlServiceConfig(region);
        }
    }
}
