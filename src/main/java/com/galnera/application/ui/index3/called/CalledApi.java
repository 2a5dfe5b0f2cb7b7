/*
 * Names the call records endpoint, which takes no parameters. It also defines Bean, one record
 * with an avatar, a nickname, the time as text and the duration text. CalledFragment requests the
 * records and hands the rows to CalledAdapter.
 */
package com.galnera.application.ui.index3.called;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 通话记录接口
 */
public final class CalledApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/message/calllist";
    }

    public static final class Bean {
        private String avatar;
        private String nickname;
        /**
         * The time is kept as the server's string; nothing here parses it.
         */
        private String createtime;
        /** 通话时长文字 */
        private String desc;
        private int is_active;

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

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getIs_active() {
            return is_active;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
        }
    }
}
