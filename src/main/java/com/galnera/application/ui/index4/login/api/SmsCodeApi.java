/*
 * Describes a request to api/sms/send that carries a mobile number and an event string, and a
 * response bean that holds a single code string.
 */
package com.galnera.application.ui.index4.login.api;

import com.hjq.http.config.IRequestApi;

/**
 * 获取验证码Api
 */
public final class SmsCodeApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/sms/send";
    }

    private String mobile;
    private String event;

    /**
     * Stores both values as given, with no format check, and returns this so the call can be
     * chained.
     */
    public SmsCodeApi setParameters(String mobile,String event) {
        this.mobile = mobile;
        this.event = event;
        return this;
    }

    public static final class Bean {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}
