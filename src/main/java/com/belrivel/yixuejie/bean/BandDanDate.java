/*
 * Response model: the BaseResult fields plus a data object. The data object holds a total price
 * and a list of per-person rows, each with an avatar URL, a nickname, a price and an integer
 * status. Prices stay strings, so they are shown exactly as received and must be parsed before any
 * arithmetic.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

import java.util.List;

public class BandDanDate extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload under data. all_price is the overall total as text, and list is null when nothing
     * has set it.
     */
    public static class DataBean {
        private String all_price;
        private List<ListBean> list;

        public String getAll_price() {
            return all_price;
        }

        public void setAll_price(String all_price) {
            this.all_price = all_price;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One person's row. status is kept as a plain int, and nothing here gives its values a
         * meaning.
         */
        public static class ListBean {
            private String avatar;
            private String nickname;
            private String t_price;
            private int status;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getT_price() {
                return t_price;
            }

            public void setT_price(String t_price) {
                this.t_price = t_price;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}
