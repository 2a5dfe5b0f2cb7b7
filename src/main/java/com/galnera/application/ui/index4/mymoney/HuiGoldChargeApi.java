/*
 * Request object for a gold-coin recharge: chained setters fill the rule id, payment type and
 * chosen amount, which go to the recharge path, and Bean carries a single url string.
 */
package com.galnera.application.ui.index4.mymoney;

import com.hjq.http.config.IRequestApi;

/**
 * 金币充值
 */
public final class HuiGoldChargeApi implements IRequestApi {

    /**
     * An int, so it is 0 until setRc_id is called.
     */
    private int rc_id;  // 充值规则id
    private String pay_type; // 支付类型
    private String freemoney; // 用户选择的金额

    public HuiGoldChargeApi setRc_id(int rc_id) {
        this.rc_id = rc_id;
        return this;
    }

    public HuiGoldChargeApi setPay_type(String pay_type) {
        this.pay_type = pay_type;
        return this;
    }

    public HuiGoldChargeApi setFreemoney(String freemoney) {
        this.freemoney = freemoney;
        return this;
    }

    @Override
    public String getApi() {
        return "api/hui_pay/gold_recharge";
    }

    public static final class Bean {

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
