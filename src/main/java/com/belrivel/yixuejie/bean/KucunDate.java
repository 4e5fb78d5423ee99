/*
 * Response model whose data is a list of goods rows. Each row has a numeric goods id, a title, a
 * live price as text, a picture URL and an integer number.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

import java.util.List;

public class KucunDate extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One goods row. number is an int and the price is a string, so any sum or comparison on the
     * price needs parsing first.
     */
    public static class DataBean {
        private int goods_id;
        private String title;
        private String live_price;
        private String picUrl;
        private int number;

        public int getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(int goods_id) {
            this.goods_id = goods_id;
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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }
}
