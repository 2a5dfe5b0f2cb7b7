/*
 * Request object for changing the password while the old one is known: the two chained setters
 * fill the old and new password, which are sent as fields to the change path.
 */
package com.galnera.application.ui.index4.setting.accountsecurity.changepassword;

import com.hjq.http.config.IRequestApi;

/**
 * 修改密码
 */
public final class SetPasswordApi implements IRequestApi {

    private String oldpassword;
    private String newpassword;

    public SetPasswordApi setOldPassword(String oldpassword) {
        this.oldpassword = oldpassword;
        return this;
    }



    public SetPasswordApi setNewPassword(String newpassword) {
        this.newpassword = newpassword;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/changepwd";
    }
}
