/*
 * Requests the option lists that fill the profile wheels. The request has no parameters, and the
 * answer is read as Bean, whose lists each hold id and name pairs. EditInfoViewModel keeps the
 * Bean in LiveData, and EditInfoActivity maps a list's names into a wheel each time that row is
 * tapped.
 */
package com.galnera.application.ui.index4.personalcenter.edit.api;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 资料选项：各枚举列表（id、name）
 */
public final class OptionsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "api/index/options";
    }

    /**
     * A list left null gives an empty wheel, because names() turns a null list into an empty one.
     */
    public static final class Bean {

        /**
         * Each list feeds one row: car to tv_car, character to tv_xing_ge, chest to tv_xiong_xing,
         * education to tv_xueli, job to tv_zhi_ye, live to tv_ju_zhu, marital to
         * tv_qinggan_zhuangtai, stature to tv_shen_cai and wages to tv_shouru.
         */
        private List<Item> enum_car;
        private List<Item> enum_character;
        private List<Item> enum_chest;
        private List<Item> enum_education;
        private List<Item> enum_job;
        private List<Item> enum_live;
        private List<Item> enum_marital;
        private List<Item> enum_stature;
        private List<Item> enum_wages;

        public List<Item> getEnum_car() {
            return enum_car;
        }

        public void setEnum_car(List<Item> enum_car) {
            this.enum_car = enum_car;
        }

        public List<Item> getEnum_character() {
            return enum_character;
        }

        public void setEnum_character(List<Item> enum_character) {
            this.enum_character = enum_character;
        }

        public List<Item> getEnum_chest() {
            return enum_chest;
        }

        public void setEnum_chest(List<Item> enum_chest) {
            this.enum_chest = enum_chest;
        }

        public List<Item> getEnum_education() {
            return enum_education;
        }

        public void setEnum_education(List<Item> enum_education) {
            this.enum_education = enum_education;
        }

        public List<Item> getEnum_job() {
            return enum_job;
        }

        public void setEnum_job(List<Item> enum_job) {
            this.enum_job = enum_job;
        }

        public List<Item> getEnum_live() {
            return enum_live;
        }

        public void setEnum_live(List<Item> enum_live) {
            this.enum_live = enum_live;
        }

        public List<Item> getEnum_marital() {
            return enum_marital;
        }

        public void setEnum_marital(List<Item> enum_marital) {
            this.enum_marital = enum_marital;
        }

        public List<Item> getEnum_stature() {
            return enum_stature;
        }

        public void setEnum_stature(List<Item> enum_stature) {
            this.enum_stature = enum_stature;
        }

        public List<Item> getEnum_wages() {
            return enum_wages;
        }

        public void setEnum_wages(List<Item> enum_wages) {
            this.enum_wages = enum_wages;
        }

        /**
         * One choice. name is the text shown on the wheel, and a null name appears as an empty
         * entry. id is kept next to it as a string.
         */
        public static final class Item {

            private String id;
            private String name;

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
        }

        /** 可多选的标签 */
        public static final class EnumTagBean {

            private String id;
            private String name;
            /**
             * This is a boxed Boolean, so it is null until set, and unboxing a null into a boolean
             * throws a NullPointerException.
             */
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
