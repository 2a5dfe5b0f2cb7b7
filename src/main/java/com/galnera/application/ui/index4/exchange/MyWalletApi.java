/*
 * Describes a request to api/userwallet/my_wallet that has no parameters, and the bean the wallet
 * response maps to. The bean mixes types. The money and diamond amounts, including their pay and
 * get counterparts, are strings, while gold, the VIP level and the VIP end time are ints. Callers
 * have to parse the string amounts before doing any arithmetic, since the bean does no conversion.
 */
package com.galnera.application.ui.index4.exchange;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 获取我的钱包
 */
public final class MyWalletApi implements IRequestApi {

    /**
     * The request declares no fields, so it is identified by this path alone.
     */
    @Override
    public String getApi() {
        return "api/userwallet/my_wallet";
    }


    /**
     * Plain holder with a getter and setter for each field; nothing is computed or checked.
     */
    public static final class Bean {

        private int id;
        private int user_id;
        /**
         * Held as text, so an empty or non-numeric value reaches callers unchanged.
         */
        private String money;
        /**
         * Gold is an int while diamond is a String, so the two balances need different handling.
         */
        private int gold;
        private String rmb_money;
        private int vip_endtime;
        private int vip_level;
        /**
         * The pay and get values come in pairs for both money and diamond, all as strings.
         */
        private String pay_money;
        private String get_money;
        private String diamond;
        private String get_diamond;
        private String pay_diamond;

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

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }


        public String getRmb_money() {
            return rmb_money;
        }

        public void setRmb_money(String rmb_money) {
            this.rmb_money = rmb_money;
        }

        public int getVip_endtime() {
            return vip_endtime;
        }

        public void setVip_endtime(int vip_endtime) {
            this.vip_endtime = vip_endtime;
        }

        public int getVip_level() {
            return vip_level;
        }

        public void setVip_level(int vip_level) {
            this.vip_level = vip_level;
        }

        public String getPay_money() {
            return pay_money;
        }

        public void setPay_money(String pay_money) {
            this.pay_money = pay_money;
        }

        public String getGet_money() {
            return get_money;
        }

        public void setGet_money(String get_money) {
            this.get_money = get_money;
        }

        public String getDiamond() {
            return diamond;
        }

        public void setDiamond(String diamond) {
            this.diamond = diamond;
        }

        public String getGet_diamond() {
            return get_diamond;
        }

        public void setGet_diamond(String get_diamond) {
            this.get_diamond = get_diamond;
        }

        public String getPay_diamond() {
            return pay_diamond;
        }

        public void setPay_diamond(String pay_diamond) {
            this.pay_diamond = pay_diamond;
        }

    }
}
