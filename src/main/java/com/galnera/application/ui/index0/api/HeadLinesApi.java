/*
 * Describes a paged request to api/index/headlines and the bean for one returned entry. Each entry
 * holds a gift name, the ids and nicknames of the two users involved, and an avatar string. The
 * page number is set through setParameters, while the page size stays fixed.
 */
package com.galnera.application.ui.index0.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 所有跑马灯展示接口
 */
public final class HeadLinesApi implements IRequestApi {

    /**
     * Has no setter, so every request asks for ten rows per page.
     */
    private int listrow = 10;

    /**
     * Stays 0 until setParameters is called.
     */
    private int page;

    /**
     * Returns this so the call can be chained; a later call replaces the page.
     */
    public HeadLinesApi setParameters(int page) {
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "api/index/headlines";
    }

    /**
     * Plain data holder with a getter and setter for each field and no derived values.
     */
    public static class Bean {

        private int id;
        private int user_id;
        private int user_to_id;
        private String gift_name;
        private String from_nickname;
        private String avatar;
        private String to_nickname;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getUser_to_id() {
            return user_to_id;
        }

        public void setUser_to_id(int user_to_id) {
            this.user_to_id = user_to_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public void setGift_name(String gift_name) {
            this.gift_name = gift_name;
        }

        public String getFrom_nickname() {
            return from_nickname;
        }

        public void setFrom_nickname(String from_nickname) {
            this.from_nickname = from_nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getTo_nickname() {
            return to_nickname;
        }

        public void setTo_nickname(String to_nickname) {
            this.to_nickname = to_nickname;
        }
    }
}
