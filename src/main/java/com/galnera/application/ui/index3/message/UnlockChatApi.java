/*
 * Describes the chat-unlock request: the user_id set through the chainable setter goes to the path
 * from getApi, and Bean reads user_id back from the answer.
 */
package com.galnera.application.ui.index3.message;

import com.hjq.http.config.IRequestApi;

/**
 * 进入私信页面\检查解锁状态：答案带上解锁的用户
 */
public final class UnlockChatApi implements IRequestApi {

    /**
     * Null until setUser_id runs.
     */
    private String user_id;

    public UnlockChatApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/chat/unlockchat";
    }

    public static final class Bean {
        private String user_id;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }
    }
}
