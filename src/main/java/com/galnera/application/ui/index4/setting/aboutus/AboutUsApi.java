/*
 * Request object for the base-configuration path: it sends no parameters, and Bean holds app-wide
 * settings such as per-platform update versions, payment-method switches, intimacy display
 * switches, exchange values and WeChat-unlock switches. All eleven values are strings, so switches
 * and numbers alike must be compared or parsed as text by whoever reads them.
 */
package com.galnera.application.ui.index4.setting.aboutus;

import com.hjq.http.config.IRequestApi;

public final class AboutUsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/baseconfig/index";
    }

    /**
     * Each field stays null until it is set, and no defaults are applied here.
     */
    public static final class Bean {

        /**
         * The update versions are strings, so ordering them needs a version-aware comparison.
         * Plain text comparison puts "1.10" before "1.9".
         */
        private String android_update_version;
        private String ios_update_version;
        private String no_screenshot;
        private String show_wechat_pay;
        private String show_ali_pay;
        private String show_intimacy;
        /**
         * jewel_money and gold_jewel hold numbers as text. Using them in arithmetic needs parsing,
         * which fails on null or non-numeric text.
         */
        private String jewel_money;
        private String show_intimacy_rule;
        private String gold_jewel;
        /**
         * Kept as text like the other switches, so an unset value is null rather than an off
         * value.
         */
        private String unlock_wx_status;
        private String show_wechat_unlock_tip;

        public String getAndroid_update_version() {
            return android_update_version;
        }

        public void setAndroid_update_version(String android_update_version) {
            this.android_update_version = android_update_version;
        }

        public String getIos_update_version() {
            return ios_update_version;
        }

        public void setIos_update_version(String ios_update_version) {
            this.ios_update_version = ios_update_version;
        }

        public String getNo_screenshot() {
            return no_screenshot;
        }

        public void setNo_screenshot(String no_screenshot) {
            this.no_screenshot = no_screenshot;
        }

        public String getShow_wechat_pay() {
            return show_wechat_pay;
        }

        public void setShow_wechat_pay(String show_wechat_pay) {
            this.show_wechat_pay = show_wechat_pay;
        }

        public String getShow_ali_pay() {
            return show_ali_pay;
        }

        public void setShow_ali_pay(String show_ali_pay) {
            this.show_ali_pay = show_ali_pay;
        }

        public String getShow_intimacy() {
            return show_intimacy;
        }

        public void setShow_intimacy(String show_intimacy) {
            this.show_intimacy = show_intimacy;
        }

        public String getJewel_money() {
            return jewel_money;
        }

        public void setJewel_money(String jewel_money) {
            this.jewel_money = jewel_money;
        }

        public String getShow_intimacy_rule() {
            return show_intimacy_rule;
        }

        public void setShow_intimacy_rule(String show_intimacy_rule) {
            this.show_intimacy_rule = show_intimacy_rule;
        }

        public String getGold_jewel() {
            return gold_jewel;
        }

        public void setGold_jewel(String gold_jewel) {
            this.gold_jewel = gold_jewel;
        }

        public String getUnlock_wx_status() {
            return unlock_wx_status;
        }

        public void setUnlock_wx_status(String unlock_wx_status) {
            this.unlock_wx_status = unlock_wx_status;
        }

        public String getShow_wechat_unlock_tip() {
            return show_wechat_unlock_tip;
        }

        public void setShow_wechat_unlock_tip(String show_wechat_unlock_tip) {
            this.show_wechat_unlock_tip = show_wechat_unlock_tip;
        }
    }
}
