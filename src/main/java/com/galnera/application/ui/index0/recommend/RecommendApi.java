/*
 * Request definition for the home lists. setParameters sets the type and page, and setAgeId sets
 * the age filter; each returns this so they chain. age_id stays null unless setAgeId is called.
 */
package com.galnera.application.ui.index0.recommend;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 首页用户列表接口 (type 0 recommend, 1 nearby, 2 new users); the data is a list of
 * NearbyApi.Bean
 */
public final class RecommendApi implements IRequestApi {

    private int type;

    private int page;

    private String age_id;

    public RecommendApi setParameters(int type, int page) {
        this.type = type;
        this.page = page;
        return this;
    }

    public RecommendApi setAgeId(String age_id) {
        this.age_id = age_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/index/recommend";
    }
}
