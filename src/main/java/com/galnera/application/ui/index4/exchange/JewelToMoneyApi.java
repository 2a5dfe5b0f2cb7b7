/*
 * Describes the diamonds-to-balance request: the jewel amount from setJewel goes to the path
 * getApi returns.
 */
package com.galnera.application.ui.index4.exchange;

import com.hjq.http.config.IRequestApi;

/**
 * 钻石兑换余额: the answer's data is a string, its message is shown.
 */
public final class JewelToMoneyApi implements IRequestApi {

    private String jewel; // 兑换的钻石数

    /**
     * Returns this for chaining inside the api(...) call.
     */
    public JewelToMoneyApi setJewel(String jewel) {
        this.jewel = jewel;
        return this;
    }

    @Override
    public String getApi() {
        return "api/userwallet/jewel_to_money";
    }
}
