/*
 * Describes the recharge-rule request: it sends no fields, and the answer's list of Bean rules is
 * what MyMoneyActivity caches and shows.
 */
package com.galnera.application.ui.index4.mymoney;

import com.hjq.http.config.IRequestApi;

/**
 * 充值规则列表：data 是规则的列表
 */
public final class ChongZhiListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/hui_pay/recharge_rule";
    }

    /**
     * One recharge rule: its id (HuiGoldChargeApi's rc_id), the money and the gold it buys.
     */
    public static final class Bean {

        /**
         * Sent back as rc_id when the user pays with this amount.
         */
        private int id;
        /**
         * MyMoneyActivity stores these beans as JSON and reads them back into ChongZhiBean, so id,
         * money and gold must keep the same names in both.
         */
        private String money;
        private String gold;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getGold() {
            return gold;
        }

        public void setGold(String gold) {
            this.gold = gold;
        }
    }
}
