/*
 * Request object with no parameters: it only names the path that resubmits the WeChat info for
 * review.
 */
package com.galnera.application.ui.index4.personalcenter.edit.wxinfo;

import com.hjq.http.config.IRequestApi;

/**
 * 重新提交审核
 */
public final class ResetWxInfoApi implements IRequestApi {


    @Override
    public String getApi() {
        return "api/user/reset_wx";
    }

}
