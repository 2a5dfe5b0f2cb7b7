/*
 * Request definition for publishing a post. Each setter stores one field and returns this so the
 * setters chain, and any field never set stays null. PublishActivity sets either images, as
 * comma-joined URLs, or video, as one URL, and never both; a text-only post sets neither.
 */
package com.galnera.application.ui.index2.publish;

import com.hjq.http.config.IRequestApi;

/**
 * 发布动态：文字、话题，图片（逗号分隔）或一个视频的地址
 */
public final class PublishApi implements IRequestApi {

    private String content;
    private String topic_id;
    private String images;
    private String video;

    public PublishApi setContent(String content) {
        this.content = content;
        return this;
    }

    public PublishApi setTopic_id(String topic_id) {
        this.topic_id = topic_id;
        return this;
    }

    public PublishApi setImages(String images) {
        this.images = images;
        return this;
    }

    public PublishApi setVideo(String video) {
        this.video = video;
        return this;
    }

    @Override
    public String getApi() {
        return "api/dynamic/publish";
    }
}
