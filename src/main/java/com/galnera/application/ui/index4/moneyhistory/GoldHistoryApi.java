/*
 * Describes one page of the wallet-log request. setParameters fills type and page, which go to the
 * path getApi returns, and Bean wraps the answer's list of records. ExchangeLogRequestCallback
 * reads Bean.list and takes null as empty. MoneyHistoryAdapter shows each ListBean's title, time
 * and money.
 */
package com.galnera.application.ui.index4.moneyhistory;

import com.hjq.http.config.IRequestApi;

import java.util.List;

/**
 * 钱包记录: one page of the records of the given type.
 */
public final class GoldHistoryApi implements IRequestApi {

    private int type; // 记录类型
    /**
     * ExchangeLogRequestCallback treats page 1 as a full reload and later pages as appends.
     */
    private int page;

    public GoldHistoryApi setParameters(int type, int page) {
        this.type = type;
        this.page = page;
        return this;
    }

    @Override
    public String getApi() {
        return "api/userwallet/wallet_log";
    }

    public static final class Bean {

        /**
         * Null when the answer leaves it out.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static final class ListBean {

            private int id;
            private String title;
            /**
             * Money and create_time are shown as sent, with no parsing or formatting.
             */
            private String money;
            private String create_time;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }
        }
    }
}
