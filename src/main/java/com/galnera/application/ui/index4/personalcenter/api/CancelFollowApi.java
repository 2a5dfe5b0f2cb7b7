/*
 * Names the cancel-follow endpoint for EasyHttp and carries the target as user_id, and
 * setParameters returns the object for chaining.
 */
package com.galnera.application.ui.index4.personalcenter.api;

import com.hjq.http.config.IRequestApi;

/**
 * 取消关注
 */
public final class CancelFollowApi implements IRequestApi {

    private String user_id;

    public CancelFollowApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/cancelfollow";
    }
}
