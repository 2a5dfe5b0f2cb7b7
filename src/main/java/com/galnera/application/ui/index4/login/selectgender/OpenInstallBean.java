/*
 * A plain holder with one field, code, and its getter and setter.
 */
package com.galnera.application.ui.index4.login.selectgender;

/**
 * OpenInstall 安装参数: the custom install data, with the inviter's code.
 */
public class OpenInstallBean {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
