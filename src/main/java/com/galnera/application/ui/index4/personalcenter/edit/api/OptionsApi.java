package com.galnera.application.ui.index4.personalcenter.edit.api;

import com.hjq.http.config.IRequestApi;

/**
 * Desc: 资料选项接口
 */
public final class OptionsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/options";
    }

    public static final class Bean {

        /**
         * One option shown as a tag; checked marks the chosen one.
         */
        public static final class EnumTagBean {
            private String id;
            private String name;
            private Boolean checked;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public Boolean getChecked() {
                return checked;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }
        }
    }
}
