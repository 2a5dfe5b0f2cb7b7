/*
 * Request for api/chat/qinmidu about one user_id, plus the Bean that Gson fills from the answer by
 * field name. The Bean pairs the current level and its name with one LevelListDTO per level.
 */
package com.tencent.qcloud.tuikit.tuichat.dialog.qinmi;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 与对方的亲密度：当前等级、等级列表、亲密值与距下一等级的差值
 */
public final class QinMiDuApi implements IRequestApi {

    /**
     * Posted by EasyHttp under the name user_id. setUser_id returns this, so it chains straight
     * into .api(...).
     */
    private String user_id;

    public QinMiDuApi setUser_id(String user_id) {
        this.user_id = user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/chat/qinmidu";
    }

    public static final class Bean {
        /**
         * An int, so a missing key reads as 0.
         */
        private int level;
        private String level_name;
        /**
         * Null, not an empty list, when the answer has no level_list key.
         */
        private List<LevelListDTO> level_list;
        /**
         * qinmi_sum and next_level_diff are strings exactly as received, so any arithmetic on them
         * needs parsing first.
         */
        private String qinmi_sum;
        private String next_level_diff;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public List<LevelListDTO> getLevel_list() {
            return level_list;
        }

        public void setLevel_list(List<LevelListDTO> level_list) {
            this.level_list = level_list;
        }

        public String getQinmi_sum() {
            return qinmi_sum;
        }

        public void setQinmi_sum(String qinmi_sum) {
            this.qinmi_sum = qinmi_sum;
        }

        public String getNext_level_diff() {
            return next_level_diff;
        }

        public void setNext_level_diff(String next_level_diff) {
            this.next_level_diff = next_level_diff;
        }

        /**
         * is_unlock: 1 unlocked, 2 the current level, 3 locked.
         */
        public static final class LevelListDTO {
            private String name;
            private int level;
            /**
             * Holds 1, 2 or 3 as listed above; 0 means the key was missing.
             */
            private int is_unlock;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getLevel() {
                return level;
            }

            public void setLevel(int level) {
                this.level = level;
            }

            public int getIs_unlock() {
                return is_unlock;
            }

            public void setIs_unlock(int is_unlock) {
                this.is_unlock = is_unlock;
            }
        }
    }
}
