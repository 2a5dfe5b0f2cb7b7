/*
 * Request definition for saying hello with the hello gift. setParameters names the target user and
 * returns this for chaining.
 */
package com.galnera.application.ui.index0.nearby;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 打招呼(送招呼礼物)接口
 */
public final class HelloGiftApi implements IRequestApi {

    private String user_id;

    public HelloGiftApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/index/greet";
    }
}
