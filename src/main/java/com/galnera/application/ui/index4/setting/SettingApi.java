/*
 * Request object for the settings screen: it sends no parameters and only names the user-settings
 * path, and Bean holds the account state that comes with it, such as binding, verification and
 * display flags, per-mode chat prices and WeChat-unlock pricing. Most flags are plain ints whose
 * codes are given in the field comments. A few display switches are strings, so checks on them
 * compare text, for example "1".equals(intro_gold), not numbers.
 */
package com.galnera.application.ui.index4.setting;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 个人中心-设置
 */
public final class SettingApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/Userset/userinfo";
    }

    /**
     * Every int field defaults to 0, and every String or List field to null, when it is never set.
     * For the status and binding fields whose comments list codes starting at 1, 0 therefore marks
     * an absent or unexpected value.
     */
    public static final class Bean {

        private int id;
        private int mobile; // 是否强制绑定手机号.1,强制绑定,绑定后才可以进行操作;不需要操作.
        private int wechat_openid;//微信授权字段
        /**
         * real_status and idcard_status use different code sets, so one number means different
         * states in each. Per their comments, 3 is rejected in real_status but submitted for
         * review in idcard_status.
         */
        private int real_status;// 实名认证状态 1,已提交审核 2,已通过 3,未通过 否则为 3 未认证
        private int idcard_status; // 实名认证状态 1未操作 2,已上传未提交审核 3,已提交审核 4,已通过 5,未通过 否则为 3未认证
        private int open_match_video; //是否开启视频匹配权限
        private int open_match_audio;//是否开启语音匹配权限
        /**
         * The three prices, one per chat mode, are whole ints, so fractional amounts cannot be
         * held here.
         */
        private int chat_price;// 陪聊权限价格
        private int voice_price;// 语音陪聊价格
        private int video_price;// 视频陪聊价格
        private int is_hideaddress; // 是否隐藏所在地  1隐藏 2不隐藏
        private int alipay; // 绑定状态  不能为空,绑定支付宝需要判断是否实名认证通过  1 已绑定 2 未绑定
        /**
         * The intro_* display flags are strings, unlike the int is_hideaddress, so a check must
         * compare text such as "1". Per the comments, the withdrawal flag reverses the meaning,
         * with 2 to show and 1 to hide.
         */
        private String intro_gold; // 是否显示自己金币 1显示 2不显示
        private String intro_recharge_rebate_rate; // 是否显示自己的返金比例 1显示 2不显示
        private String intro_withdrawal_rebate_rate; // 是否显示自己的提现比例  2显示 1不显示
        private String cash_banner; // 用户提现引导图 不为空时间显示到提现页面 为链接可以点击进入相应域名
        private int bank; // 银行卡绑定状态  1 已绑定 2 未绑定
        private String intro_income_rebate_rate; // 是否显示自己的返佣比例 1显示 2不显示
        /**
         * The current unlock price is text, while unlock_wx_money is a list of ints. Either one is
         * null when absent, so check before use.
         */
        private String unlock_wx_price;
        private List<Integer> unlock_wx_money;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getMobile() {
            return mobile;
        }

        public void setMobile(int mobile) {
            this.mobile = mobile;
        }

        public int getWechat_openid() {
            return wechat_openid;
        }

        public void setWechat_openid(int wechat_openid) {
            this.wechat_openid = wechat_openid;
        }

        public int getReal_status() {
            return real_status;
        }

        public void setReal_status(int real_status) {
            this.real_status = real_status;
        }

        public int getIdcard_status() {
            return idcard_status;
        }

        public void setIdcard_status(int idcard_status) {
            this.idcard_status = idcard_status;
        }

        public int getOpen_match_video() {
            return open_match_video;
        }

        public void setOpen_match_video(int open_match_video) {
            this.open_match_video = open_match_video;
        }

        public int getOpen_match_audio() {
            return open_match_audio;
        }

        public void setOpen_match_audio(int open_match_audio) {
            this.open_match_audio = open_match_audio;
        }

        public int getChat_price() {
            return chat_price;
        }

        public void setChat_price(int chat_price) {
            this.chat_price = chat_price;
        }

        public int getVoice_price() {
            return voice_price;
        }

        public void setVoice_price(int voice_price) {
            this.voice_price = voice_price;
        }

        public int getVideo_price() {
            return video_price;
        }

        public void setVideo_price(int video_price) {
            this.video_price = video_price;
        }

        public int getIs_hideaddress() {
            return is_hideaddress;
        }

        public void setIs_hideaddress(int is_hideaddress) {
            this.is_hideaddress = is_hideaddress;
        }

        public int getAlipay() {
            return alipay;
        }

        public void setAlipay(int alipay) {
            this.alipay = alipay;
        }

        public String getIntro_gold() {
            return intro_gold;
        }

        public void setIntro_gold(String intro_gold) {
            this.intro_gold = intro_gold;
        }

        public String getIntro_recharge_rebate_rate() {
            return intro_recharge_rebate_rate;
        }

        public void setIntro_recharge_rebate_rate(String intro_recharge_rebate_rate) {
            this.intro_recharge_rebate_rate = intro_recharge_rebate_rate;
        }

        public String getIntro_withdrawal_rebate_rate() {
            return intro_withdrawal_rebate_rate;
        }

        public void setIntro_withdrawal_rebate_rate(String intro_withdrawal_rebate_rate) {
            this.intro_withdrawal_rebate_rate = intro_withdrawal_rebate_rate;
        }

        public String getCash_banner() {
            return cash_banner;
        }

        public void setCash_banner(String cash_banner) {
            this.cash_banner = cash_banner;
        }

        public int getBank() {
            return bank;
        }

        public void setBank(int bank) {
            this.bank = bank;
        }

        public String getIntro_income_rebate_rate() {
            return intro_income_rebate_rate;
        }

        public void setIntro_income_rebate_rate(String intro_income_rebate_rate) {
            this.intro_income_rebate_rate = intro_income_rebate_rate;
        }

        public String getUnlock_wx_price() {
            return unlock_wx_price;
        }

        public void setUnlock_wx_price(String unlock_wx_price) {
            this.unlock_wx_price = unlock_wx_price;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it also change this Bean.
         */
        public List<Integer> getUnlock_wx_money() {
            return unlock_wx_money;
        }

        public void setUnlock_wx_money(List<Integer> unlock_wx_money) {
            this.unlock_wx_money = unlock_wx_money;
        }
    }
}
