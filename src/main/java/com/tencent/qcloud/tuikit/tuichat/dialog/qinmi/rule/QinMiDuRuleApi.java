/*
 * Request for api/chat/qinmidurule with page and type ints. Its Bean holds a title, a description
 * and one ListBean per level. Gson maps each JSON key to the field of the same name.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi.rule;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 亲密度规则：标题、说明与每一等级（decline 为每天下降的值，0 不下降）
 */
public final class QinMiDuRuleApi implements IRequestApi {

    /**
     * EasyHttp posts both ints under their field names; if never set they stay 0.
     */
    private int page;
    private int type;

    public QinMiDuRuleApi setParameters(int page, int type) {
        this.page = page;
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/chat/qinmidurule";
    }

    public static final class Bean {
        private String title;
        private String desc;
        /**
         * Null, not an empty list, when the answer has no list key.
         */
        private List<ListBean> list;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static final class ListBean {
            private int level;
            private String name;
            /**
             * An int, so a missing key reads as 0, the same as no daily drop.
             */
            private int decline;

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getDecline() {
                return decline;
            }

            public void setDecline(int decline) {
                this.decline = decline;
            }
        }
    }
}
