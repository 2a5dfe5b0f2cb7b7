/*
 * Requests without parameters, and the answer's single string is read into Bean and returned as
 * received by getKey.
 */
package com.galnera.application.ui.index4.setting;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 美颜SDK授权key接口
 */
public final class BeautyKeyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/beautykey";
    }

    public static final class Bean {
        private String key;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }
    }
}
