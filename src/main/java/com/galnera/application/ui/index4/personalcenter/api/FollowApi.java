/*
 * Names the follow endpoint for EasyHttp. Each setter stores one parameter and returns the same
 * object, so the three can be chained in any order.
 */
package com.galnera.application.ui.index4.personalcenter.api;

import com.hjq.http.config.IRequestApi;

/**
 * 关注用户（可附带礼物）
 */
public final class FollowApi implements IRequestApi {

    private String user_id;
    private String gift_id;
    /**
     * Held as text, so a count is sent as a string such as "3".
     */
    private String number;

    public FollowApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public FollowApi setGift_id(String gift_id) {
        this.gift_id = gift_id;
        return this;
    }

    public FollowApi setNumber(String number) {
        this.number = number;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/follow";
    }
}
