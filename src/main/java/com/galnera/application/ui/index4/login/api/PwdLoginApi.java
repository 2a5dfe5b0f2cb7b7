package com.galnera.application.ui.index4.login.api;

import com.hjq.http.config.IRequestApi;

/**
 * 密码登录接口
 */
public final class PwdLoginApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/login";
    }

    private String account;
    private String password;

    /**
     * Both values are sent exactly as passed. No trimming or checks happen here.
     */
    public PwdLoginApi setParameters(String account, String password) {
        this.account = account;
        this.password = password;
        return this;
    }
}
