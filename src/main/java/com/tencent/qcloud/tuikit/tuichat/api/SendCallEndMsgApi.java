/*
 * Request for api/chat/callend; its three String fields are posted under their field names. Each
 * setter returns this, so the request can be built in one chain. A field that is never set stays
 * null.
 */
package com.tencent.qcloud.tuikit.tuichat.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 通话结束上报接口 (type "1" voice, "2" video; seconds of the call)
 */
public final class SendCallEndMsgApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/chat/callend";
    }

    private String request_id;
    private String seconds;
    private String type;

    public SendCallEndMsgApi setRequest_id(String request_id) {
        this.request_id = request_id;
        return this;
    }

    public SendCallEndMsgApi setSeconds(String seconds) {
        this.seconds = seconds;
        return this;
    }

    public SendCallEndMsgApi setType(String type) {
        this.type = type;
        return this;
    }
}
