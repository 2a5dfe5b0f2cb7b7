/*
 * Requests without parameters, and the answer is read into Bean. Bean is a plain holder of the
 * version number, the package address, name and description, and is_force, with one getter and one
 * setter per field.
 */
package com.galnera.application.ui.index4.setting;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 版本更新接口
 */
public final class VersionUpgradeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/version";
    }

    public static final class Bean {
        /**
         * version_code and is_force are primitive ints, so they are never null and stay 0 when
         * never set. The string fields stay null until set, so code that reads them must handle
         * null.
         */
        private int version_code;
        private String apk_url;
        private String apk_name;
        private String apk_desc;
        private int is_force;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getApk_url() {
            return apk_url;
        }

        public void setApk_url(String apk_url) {
            this.apk_url = apk_url;
        }

        public String getApk_name() {
            return apk_name;
        }

        public void setApk_name(String apk_name) {
            this.apk_name = apk_name;
        }

        public String getApk_desc() {
            return apk_desc;
        }

        public void setApk_desc(String apk_desc) {
            this.apk_desc = apk_desc;
        }

        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }
    }
}
