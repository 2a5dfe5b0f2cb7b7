/*
 * Describes a request to api/index/freegreetnum that carries a user id, and the response bean
 * holding free greeting counts. The bean keeps one pair of counts for gender code 1 and another
 * pair for every other gender value. Its getters and setters pick the pair by the signed-in user's
 * gender, so callers see a single plain and a single VIP value.
 */
package com.galnera.application.ui.index0.api;

import com.hjq.http.config.IRequestApi;
import com.galnera.application.MyApplication;

/**
 * Desc: 免费打招呼次数接口
 */
public final class DaShanNumberApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/freegreetnum";
    }

    private String user_id;

    /**
     * Returns this so the call can be chained.
     */
    public DaShanNumberApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    public static final class Bean {
        private int free_greet_num;
        private int boy_free_greet_num;
        private int vip_free_greet_num;
        private int boy_vip_free_greet_num;

        /**
         * Reads the signed-in user on every call, so a signed-in user must exist. For example,
         * gender 1 returns boy_free_greet_num, and gender 2 or 0 returns free_greet_num.
         */
        public int getFree_greet_num() {
            if (MyApplication.getInstance().getSignedInUser().getGender() == 1){
                return boy_free_greet_num;
            }else {
                return free_greet_num;
            }
        }

        /**
         * Writes only the field chosen by the current gender and leaves the other one as it was.
         */
        public void setFree_greet_num(int free_greet_num) {
            if (MyApplication.getInstance().getSignedInUser().getGender() == 1){
                this.boy_free_greet_num = free_greet_num;
            }else {
                this.free_greet_num = free_greet_num;
            }
        }

        public int getVip_free_greet_num() {
            if (MyApplication.getInstance().getSignedInUser().getGender() == 1){
                return boy_vip_free_greet_num;
            }else {
                return vip_free_greet_num;
            }
        }

        public void setVip_free_greet_num(int vip_free_greet_num) {
            if (MyApplication.getInstance().getSignedInUser().getGender() == 1){
                this.boy_vip_free_greet_num = vip_free_greet_num;
            }else {
                this.vip_free_greet_num = vip_free_greet_num;
            }
        }
    }

}
