/*
 * Request object that asks for unlock details of another user's WeChat id: setTo_user_id picks the
 * target user, and Bean holds numeric amounts and status flags together with that user's id and QR
 * code strings.
 */
package com.galnera.application.ui.index4.personalcenter.edit.wxinfo;

import com.hjq.http.config.IRequestApi;

/**
 * 查询对方微信号的解锁信息
 */
public final class WxInfoApi implements IRequestApi {

    /**
     * Sent as a string even though it names a user id; it stays null if setTo_user_id is never
     * called.
     */
    private String to_user_id;

    public WxInfoApi setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
        return this;
    }

    @Override
    public String getApi() {
        return "api/user/toUserWxUnlock";
    }

    public static final class Bean {

        /**
         * The int fields default to 0 when a value is never set, so 0 cannot be told apart from an
         * absent value. The string fields default to null instead.
         */
        private int value;
        private int difference;
        private int is_unlock_wx;
        private int is_open_wx;
        private String wx_no;
        private String wx_qrcode;

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public int getDifference() {
            return difference;
        }

        public void setDifference(int difference) {
            this.difference = difference;
        }

        public int getIs_unlock_wx() {
            return is_unlock_wx;
        }

        public void setIs_unlock_wx(int is_unlock_wx) {
            this.is_unlock_wx = is_unlock_wx;
        }

        public String getWx_no() {
            return wx_no;
        }

        public void setWx_no(String wx_no) {
            this.wx_no = wx_no;
        }

        public String getWx_qrcode() {
            return wx_qrcode;
        }

        public void setWx_qrcode(String wx_qrcode) {
            this.wx_qrcode = wx_qrcode;
        }

        public int getIs_open_wx() {
            return is_open_wx;
        }

        public void setIs_open_wx(int is_open_wx) {
            this.is_open_wx = is_open_wx;
        }
    }
}
