/*
 * Names the nearby-users endpoint, which takes no parameters. It also defines Bean, the card that
 * RecommendAdapter binds: id, avatar, nickname, age and the chat flag.
 */
package com.galnera.application.ui.index0.nearby;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 附近的人接口; its Bean is the row of every home list
 */
public final class NearbyApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/nearby";
    }

    public static final class Bean {
        /**
         * The id is an int here, while MatchApi rows use string ids.
         */
        private int id;
        private String avatar;
        private String nickname;
        /**
         * RecommendAdapter shows the age as the number followed by 岁.
         */
        private int age;
        /** 1 once the signed-in user chats with this one. */
        private int is_chat;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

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

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        /**
         * RecommendAdapter compares this value only with 1, so any other value counts as not
         * chatting.
         */
        public int getIs_chat() {
            return is_chat;
        }

        public void setIs_chat(int is_chat) {
            this.is_chat = is_chat;
        }
    }
}
