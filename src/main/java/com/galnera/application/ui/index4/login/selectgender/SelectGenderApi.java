/*
 * Describes the gender-choice request: the gender set through setParameters goes to the path
 * getApi returns.
 */
package com.galnera.application.ui.index4.login.selectgender;

import com.hjq.http.config.IRequestApi;

/**
 * 选择性别: 1 男, 0 女
 */
public final class SelectGenderApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/select_gender";
    }

    /**
     * Stays 0 until setParameters runs, and 0 is the woman value.
     */
    private int gender;

    public SelectGenderApi setParameters(int gender) {
        this.gender = gender;
        return this;
    }
}
