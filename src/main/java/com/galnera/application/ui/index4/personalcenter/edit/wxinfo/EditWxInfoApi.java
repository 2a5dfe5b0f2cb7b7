/*
 * Request object that submits a WeChat id and QR code value for review; both setters return this
 * for chaining, and a field stays null if its setter is skipped.
 */
package com.galnera.application.ui.index4.personalcenter.edit.wxinfo;

import com.hjq.http.config.IRequestApi;

/**
 * 设置微信号和收款码-提交审核信息
 */
public final class EditWxInfoApi implements IRequestApi {

    private String wx_no;  //微信号
    private String wx_qrcode;

    public EditWxInfoApi setWx_no(String wx_no) {
        this.wx_no = wx_no;
        return this;
    }

    public EditWxInfoApi setWx_qrcode(String wx_qrcode) {
        this.wx_qrcode = wx_qrcode;
        return this;
    }


    @Override
    public String getApi() {
        return "api/user/wx_submit";
    }

}
