/*
 * Names the user-info endpoint for EasyHttp, and its one field, set through the chained
 * setParameters, is sent as user_id.
 */
package com.galnera.application.ui.index4.personalcenter;

import com.hjq.http.config.IRequestApi;

/**
 * 个人主页：另一个用户的资料，答案读作 UserBean
 */
public final class PersonalCenterApi implements IRequestApi {

    private String user_id;

    public PersonalCenterApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/userinfo";
    }
}
