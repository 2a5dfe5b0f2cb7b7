/*
 * Describes the request for temporary COS upload credentials, which sends no parameters, and the
 * Bean its answer is read into. The Bean holds a Credentials block with the temporary id, key and
 * session token, plus start and expiry times. MySessionCredentialProvider takes these five values
 * unchanged and turns the times into seconds.
 */
package com.galnera.application.utils.cos;

import com.hjq.http.config.IRequestApi;

/**
 * 获取COS上传临时密钥（startTime、expiredTime 为毫秒）
 */
public final class COSTemporaryKeyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/common/cos_temp_key";
    }

    public static final class Bean {

        private Credentials credentials;
        /**
         * A long, so millisecond values fit. 0 when absent.
         */
        private long startTime;
        /**
         * Milliseconds, like startTime. The provider divides both by 1000.
         */
        private long expiredTime;

        public Credentials getCredentials() {
            return credentials;
        }

        public void setCredentials(Credentials credentials) {
            this.credentials = credentials;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getExpiredTime() {
            return expiredTime;
        }

        public void setExpiredTime(long expiredTime) {
            this.expiredTime = expiredTime;
        }

        /**
         * Three strings, each null when the answer leaves it out.
         */
        public static final class Credentials {

            private String tmpSecretId;
            private String tmpSecretKey;
            private String sessionToken;

            public String getTmpSecretId() {
                return tmpSecretId;
            }

            public void setTmpSecretId(String tmpSecretId) {
                this.tmpSecretId = tmpSecretId;
            }

            public String getTmpSecretKey() {
                return tmpSecretKey;
            }

            public void setTmpSecretKey(String tmpSecretKey) {
                this.tmpSecretKey = tmpSecretKey;
            }

            public String getSessionToken() {
                return sessionToken;
            }

            public void setSessionToken(String sessionToken) {
                this.sessionToken = sessionToken;
            }
        }
    }
}
