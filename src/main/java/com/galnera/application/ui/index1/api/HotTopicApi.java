/*
 * Request definition for one page of hot topics. setParameters sets the page and returns this, and
 * Bean holds a topic's id and title.
 */
package com.galnera.application.ui.index1.api;

import com.hjq.http.config.IRequestApi;

/**
 * 热门话题（按页）
 */
public final class HotTopicApi implements IRequestApi {

    private int page;

    public HotTopicApi setParameters(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "api/dynamic/hot_topic";
    }

    public static final class Bean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
