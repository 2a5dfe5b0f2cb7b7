/*
 * Describes the message-list request. setParameters fills page and listrow, which go with the
 * request to the path getApi returns. Bean is one message of the answer. Both ints stay 0 if
 * setParameters is never called.
 */
package com.galnera.application.ui.index3.message;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 消息列表接口
 */
public final class MessageApi implements IRequestApi {

    /**
     * Sent as is, together with listrow; nothing here checks its range.
     */
    private int page;
    private int listrow;

    /**
     * -1 for both asks for the whole list.
     */
    public MessageApi setParameters(int page, int listrow) {
        this.page = page;
        this.listrow = listrow;
        return this;
    }

    @Override
    public String getApi() {
        return "api/message/messagelist";
    }

    /**
     * MessageListAdapter shows all four fields; createtime is a string and is shown without
     * parsing.
     */
    public static final class Bean {
        private String avatar;
        private String nickname;
        private String content;
        private String createtime;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }
    }
}
