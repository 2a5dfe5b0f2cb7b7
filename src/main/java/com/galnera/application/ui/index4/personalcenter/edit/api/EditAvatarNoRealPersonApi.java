/*
 * Names the endpoint that takes a new avatar for a real-person-verified user, with the address as
 * its only parameter, and setAvatar returns the object for chaining.
 */
package com.galnera.application.ui.index4.personalcenter.edit.api;

import com.hjq.http.config.IRequestApi;

/**
 * 真人认证用户换成非本人头像（真人认证随之取消）
 */
public final class EditAvatarNoRealPersonApi implements IRequestApi {

    private String avatar;

    public EditAvatarNoRealPersonApi setAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/edit_avatar_no_real";
    }
}
