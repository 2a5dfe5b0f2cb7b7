/*
 * Request object that resets a password with a mobile number and captcha: chained setters fill the
 * number, the code and the new password. type is always "mobile", because no setter changes it.
 */
package com.galnera.application.ui.index4.setting.accountsecurity.changepassword;

import com.hjq.http.config.IRequestApi;

/**
 * 忘记密码
 */
public final class ChangePasswordApi implements IRequestApi {

    private String mobile;
    private String captcha;
    private String type = "mobile";
    private String newpassword;

    public ChangePasswordApi setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }


    public ChangePasswordApi setCaptcha(String captcha) {
        this.captcha = captcha;
        return this;
    }

    public ChangePasswordApi setNewPassword(String newpassword) {
        this.newpassword = newpassword;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/resetpwd";
    }
}
