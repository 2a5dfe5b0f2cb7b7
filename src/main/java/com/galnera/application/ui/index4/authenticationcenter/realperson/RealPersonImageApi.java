/*
 * Describes a request to api/user/real_auth_submit that carries one image string, set through the
 * chainable setImage. No response bean is declared here.
 */
package com.galnera.application.ui.index4.authenticationcenter.realperson;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 上传实人认证成功的图片
 */
public final class RealPersonImageApi implements IRequestApi {


    private String image;

    public RealPersonImageApi setImage(String image) {
        this.image = image;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/real_auth_submit";
    }

}
