/*
 * Request definition for the home tab titles; it sends no parameters and only names the endpoint.
 */
package com.galnera.application.ui.index0.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 首页分类标题接口, the data is the list of tab titles
 */
public final class Index0TypeNameApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/typename";
    }
}
