/*
 * Response model for a list of goods, each with an int id, a title and a live price string.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

import java.util.List;

public class ReadGoodsListDate extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One goods entry. The price stays a string, so it needs parsing before any arithmetic.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String live_price;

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

        public String getLive_price() {
            return live_price;
        }

        public void setLive_price(String live_price) {
            this.live_price = live_price;
        }
    }
}
