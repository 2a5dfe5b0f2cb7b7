/*
 * Describes the request for the unread system-notice count and the latest notice; it sends no
 * fields, and Bean holds the answer's num and content.
 */
package com.galnera.application.ui.index3.notify;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 未读系统通知数与最新一条通知接口
 */
public final class NotifyNumApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/message/notifynum";
    }

    public static final class Bean {
        /**
         * Reads 0 when the answer leaves it out.
         */
        private int num;
        private String content;

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
