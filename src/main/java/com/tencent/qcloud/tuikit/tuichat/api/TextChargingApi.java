/*
 * Request for api/chat/textcharging with the peer's to_user_id. It also holds the Bean that the
 * audio and video charging answers are read into. Gson fills times by its field name, and a
 * missing key leaves it at 0.
 */
package com.tencent.qcloud.tuikit.tuichat.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 文字聊天扣费接口
 */
public final class TextChargingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/chat/textcharging";
    }

    private String to_user_id;

    public TextChargingApi setParameters(String to_user_id) {
        this.to_user_id = to_user_id;
        return this;
    }

    /** times: the call seconds left after the charge. */
    public static final class Bean {
        private int times;

        public int getTimes() {
            return times;
        }

        public void setTimes(int times) {
            this.times = times;
        }
    }
}
