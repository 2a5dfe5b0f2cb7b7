/*
 * Request for api/chat/userprice about one user_id, plus the Bean that Gson fills from the answer
 * by field name. DialogStartCall reads is_vip to pick between the plain and VIP prices. It then
 * compares gold with the chosen price before starting a call. The String fields are kept exactly
 * as the server sends them and are not parsed here.
 */
package com.tencent.qcloud.tuikit.tuichat.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 对方聊天价格与我的余额接口
 */
public final class UserPriceApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/chat/userprice";
    }

    private String user_id;

    public UserPriceApi setParameters(String user_id) {
        this.user_id = user_id;
        return this;
    }

    /**
     * Field names are the JSON keys. A renamed field silently keeps its default (null, 0 or 0.0),
     * because Gson skips keys that match no field.
     */
    public static final class Bean {
        private String plat_scale;
        private String money_to_gold;
        private String vip_chat_discount;
        private String vip_voice_discount;
        private String vip_video_discount;
        /**
         * Per-minute prices as doubles, shown by DialogStartCall as 金币/分钟. For example,
         * voice_price 10.0 and voice_price_vip 8.0 show 8.0 to a user whose is_vip is 1.
         */
        private double voice_price;
        private double video_price;
        private double voice_price_vip;
        private double video_price_vip;
        /**
         * Only the value 1 counts as VIP in DialogStartCall.price. Any other value, including 0
         * from a missing key, gets the plain price.
         */
        private int is_vip;
        private int is_kefu;
        /**
         * A whole-number balance compared against a double price, so gold 7 against a price of 7.5
         * is not enough.
         */
        private int gold;

        public String getPlat_scale() {
            return plat_scale;
        }

        public void setPlat_scale(String plat_scale) {
            this.plat_scale = plat_scale;
        }

        public String getMoney_to_gold() {
            return money_to_gold;
        }

        public void setMoney_to_gold(String money_to_gold) {
            this.money_to_gold = money_to_gold;
        }

        public String getVip_chat_discount() {
            return vip_chat_discount;
        }

        public void setVip_chat_discount(String vip_chat_discount) {
            this.vip_chat_discount = vip_chat_discount;
        }

        public String getVip_voice_discount() {
            return vip_voice_discount;
        }

        public void setVip_voice_discount(String vip_voice_discount) {
            this.vip_voice_discount = vip_voice_discount;
        }

        public String getVip_video_discount() {
            return vip_video_discount;
        }

        public void setVip_video_discount(String vip_video_discount) {
            this.vip_video_discount = vip_video_discount;
        }

        public double getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(double voice_price) {
            this.voice_price = voice_price;
        }

        public double getVideo_price() {
            return video_price;
        }

        public void setVideo_price(double video_price) {
            this.video_price = video_price;
        }

        public double getVoice_price_vip() {
            return voice_price_vip;
        }

        public void setVoice_price_vip(double voice_price_vip) {
            this.voice_price_vip = voice_price_vip;
        }

        public double getVideo_price_vip() {
            return video_price_vip;
        }

        public void setVideo_price_vip(double video_price_vip) {
            this.video_price_vip = video_price_vip;
        }

        public int getIs_vip() {
            return is_vip;
        }

        public void setIs_vip(int is_vip) {
            this.is_vip = is_vip;
        }

        public int getIs_kefu() {
            return is_kefu;
        }

        public void setIs_kefu(int is_kefu) {
            this.is_kefu = is_kefu;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }
    }
}
