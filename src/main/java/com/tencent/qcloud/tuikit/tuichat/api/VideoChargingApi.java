/*
 * Request for api/chat/videocharging, shaped like the audio one. setParameters fills to_user_id
 * and request_id, which EasyHttp posts under those names.
 */
package com.tencent.qcloud.tuikit.tuichat.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 视频通话每分钟扣费接口; the answer is read as TextChargingApi.Bean
 */
public final class VideoChargingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/chat/videocharging";
    }

    private String to_user_id;
    private String request_id;

    public VideoChargingApi setParameters(String to_user_id, String request_id) {
        this.to_user_id = to_user_id;
        this.request_id = request_id;
        return this;
    }
}
