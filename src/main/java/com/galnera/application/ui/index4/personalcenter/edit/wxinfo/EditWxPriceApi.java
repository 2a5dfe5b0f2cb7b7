/*
 * Request object that sends a new WeChat-unlock price; price is a string, so a number must be
 * turned into text before setPrice.
 */
package com.galnera.application.ui.index4.personalcenter.edit.wxinfo;

import com.hjq.http.config.IRequestApi;

/**
 * 修改微信价格接口
 */
public final class EditWxPriceApi implements IRequestApi {

    private String price;

    public EditWxPriceApi setPrice(String price) {
        this.price = price;
        return this;
    }


    @Override
    public String getApi() {
        return "api/userset/set_unlock_wx_price";
    }
}
