/*
 * Request definition for the age filter options; it sends no parameters and only names the
 * endpoint path.
 */
package com.galnera.application.ui.index0.dialog.agefilter;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 年龄筛选选项接口; the data is a list of OptionsApi.Bean.EnumTagBean (id, name)
 */
public final class AgeFilterApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/agefilter";
    }
}
