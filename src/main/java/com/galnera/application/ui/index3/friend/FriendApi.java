/*
 * Describes the friend-list request for EasyHttp. getApi gives the path, and the type field goes
 * out with the request: 1 for friends or 2 for close friends, as FriendFragment passes it. Bean is
 * one row of the answer's list. It is filled from the JSON through its setters and shown by the
 * adapter FriendFragment picks.
 */
package com.galnera.application.ui.index3.friend;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 好友列表接口（1 好友，2 密友）
 */
public final class FriendApi implements IRequestApi {

    /**
     * Stays 0 until setParameters runs; FriendFragment always calls it with its own type.
     */
    private int type;

    /**
     * Returns this so the call fits inside the api(...) chain.
     */
    public FriendApi setParameters(int type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/message/friendlist";
    }

    /**
     * The fields keep the answer's JSON names. value and updatetime stay strings, so any
     * formatting is up to the row that shows them.
     */
    public static final class Bean {
        private String avatar;
        private String nickname;
        private String updatetime;
        /** 亲密度 */
        private String value;
        /** 1 在线；负数不显示在线状态 */
        private int is_active;
        /**
         * The int fields read 0 when the answer leaves them out.
         */
        private int age;
        private int real_status;
        private int gender;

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

        public String getUpdatetime() {
            return updatetime;
        }

        public void setUpdatetime(String updatetime) {
            this.updatetime = updatetime;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getIs_active() {
            return is_active;
        }

        public void setIs_active(int is_active) {
            this.is_active = is_active;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getReal_status() {
            return real_status;
        }

        public void setReal_status(int real_status) {
            this.real_status = real_status;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
