/*
 * Request definition for matched users. setParameters stores the type and page sent with the
 * request, and Bean with its ListBean rows is the shape of the answer's data. MatchViewModel fills
 * it, and MatchActivity and DialogHomeInvite show the rows.
 */
package com.galnera.application.ui.index0.match;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * Desc: 匹配用户接口 (type 1 voice, 2 video, 3 the home marquee)
 */
public final class MatchApi implements IRequestApi {

    private int type;

    /**
     * The page is a string here, for example "1" from MatchActivity.
     */
    private String page;

    /**
     * Returns this, so it can be chained straight into EasyHttp's api call.
     */
    public MatchApi setParameters(int type, String page) {
        this.type = type;
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "api/index/match";
    }

    public static final class Bean {

        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static final class ListBean {
            /**
             * This string id is the user id passed to the call kit and to DialogHomeInvite's
             * callback.
             */
            private String id;
            private String avatar;
            private String nickname;
            private String greet_content;

            public String getId() {
                return id;
            }

            public void setId(String id) {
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

            public String getGreet_content() {
                return greet_content;
            }

            public void setGreet_content(String greet_content) {
                this.greet_content = greet_content;
            }
        }
    }
}
