package com.galnera.application.ui.index4.personalcenter.edit.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 资料选项: the lists the profile pickers choose from, each item with its id and name.
 */
public final class OptionsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/user/options";
    }

    public static final class Bean {

        private List<EnumTagBean> enum_car;
        private List<EnumTagBean> enum_character;
        private List<EnumTagBean> enum_chest;
        private List<EnumTagBean> enum_education;
        private List<EnumTagBean> enum_job;
        private List<EnumTagBean> enum_live;
        private List<EnumTagBean> enum_marital;
        private List<EnumTagBean> enum_stature;
        private List<EnumTagBean> enum_wages;

        public List<EnumTagBean> getEnum_car() {
            return enum_car;
        }

        public void setEnum_car(List<EnumTagBean> enum_car) {
            this.enum_car = enum_car;
        }

        public List<EnumTagBean> getEnum_character() {
            return enum_character;
        }

        public void setEnum_character(List<EnumTagBean> enum_character) {
            this.enum_character = enum_character;
        }

        public List<EnumTagBean> getEnum_chest() {
            return enum_chest;
        }

        public void setEnum_chest(List<EnumTagBean> enum_chest) {
            this.enum_chest = enum_chest;
        }

        public List<EnumTagBean> getEnum_education() {
            return enum_education;
        }

        public void setEnum_education(List<EnumTagBean> enum_education) {
            this.enum_education = enum_education;
        }

        public List<EnumTagBean> getEnum_job() {
            return enum_job;
        }

        public void setEnum_job(List<EnumTagBean> enum_job) {
            this.enum_job = enum_job;
        }

        public List<EnumTagBean> getEnum_live() {
            return enum_live;
        }

        public void setEnum_live(List<EnumTagBean> enum_live) {
            this.enum_live = enum_live;
        }

        public List<EnumTagBean> getEnum_marital() {
            return enum_marital;
        }

        public void setEnum_marital(List<EnumTagBean> enum_marital) {
            this.enum_marital = enum_marital;
        }

        public List<EnumTagBean> getEnum_stature() {
            return enum_stature;
        }

        public void setEnum_stature(List<EnumTagBean> enum_stature) {
            this.enum_stature = enum_stature;
        }

        public List<EnumTagBean> getEnum_wages() {
            return enum_wages;
        }

        public void setEnum_wages(List<EnumTagBean> enum_wages) {
            this.enum_wages = enum_wages;
        }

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
