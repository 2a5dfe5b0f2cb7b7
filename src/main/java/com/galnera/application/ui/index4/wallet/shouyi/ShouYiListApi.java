/*
 * Describes the request for the amounts that can be exchanged: its path, the exchange type set
 * through setType, and the Bean its answer is read into. Bean holds the list of ListBean rows.
 * Each row carries id, money and diamond, plus checked, editTextSelected and customValue, which
 * ShouYiFragment reads and rewrites.
 */
package com.galnera.application.ui.index4.wallet.shouyi;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 兑换金额列表: the amounts that can be exchanged, for the given exchange type.
 */
public final class ShouYiListApi implements IRequestApi {

    private String type; // 兑换类型

    /**
     * Returns this so the call can sit inside EasyHttp's api(...) chain.
     */
    public ShouYiListApi setType(String type) {
        this.type = type;
        return this;
    }

    @Override
    public String getApi() {
        return "api/userwallet/exchange_list";
    }

    public static final class Bean {

        /**
         * Null when the answer has no list. ShouYiFragment then shows only the blank row.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One amount; id -1 is the row where the user types the amount. checked, editTextSelected
         * and customValue are the row's state on screen.
         */
        public static final class ListBean {

            /**
             * -1 marks the blank row that ShouYiFragment adds itself.
             */
            private int id;
            private String money;
            private String diamond;
            /**
             * Boxed, so a new row starts as null. ShouYiFragment compares it with true, so null
             * counts as unchecked.
             */
            private Boolean checked;
            /**
             * Null or false unless the blank row was tapped last.
             */
            private Boolean editTextSelected;
            /**
             * Read only for the id -1 row. Null is sent as an empty amount, which the fragment
             * rejects before sending.
             */
            private String customValue;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getDiamond() {
                return diamond;
            }

            public void setDiamond(String diamond) {
                this.diamond = diamond;
            }

            public Boolean getChecked() {
                return checked;
            }

            public void setChecked(Boolean checked) {
                this.checked = checked;
            }

            public Boolean getEditTextSelected() {
                return editTextSelected;
            }

            public void setEditTextSelected(Boolean editTextSelected) {
                this.editTextSelected = editTextSelected;
            }

            public String getCustomValue() {
                return customValue;
            }

            public void setCustomValue(String customValue) {
                this.customValue = customValue;
            }
        }
    }
}
