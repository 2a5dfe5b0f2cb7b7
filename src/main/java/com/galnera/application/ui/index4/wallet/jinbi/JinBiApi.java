/*
 * Describes the wallet exchange request: its path plus the amount id, the exchange type and the
 * typed amount. setParameters sets all three together and returns the object for chaining.
 */
package com.galnera.application.ui.index4.wallet.jinbi;

import com.hjq.http.config.IRequestApi;

/**
 * 钻石兑换: the chosen amount (id), or freemoney for the typed one (id -1).
 */
public final class JinBiApi implements IRequestApi {

    private int id; // 兑换金额id
    private String type; // 兑换类型
    private String freemoney; // 用户输入的金额

    public JinBiApi setParameters(int id, String type, String freemoney) {
        this.id = id;
        this.type = type;
        this.freemoney = freemoney;
        return this;
    }

    @Override
    public String getApi() {
        return "api/userwallet/exchange";
    }
}
