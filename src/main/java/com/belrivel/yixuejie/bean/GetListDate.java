package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

import java.util.List;

public class GetListDate extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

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

        public static class ListBean {
            private String picUrl;
            private String title;
            private int total_salenum;
            private String total_price;
            private String total_yongjin;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getTotal_salenum() {
                return total_salenum;
            }

            public void setTotal_salenum(int total_salenum) {
                this.total_salenum = total_salenum;
            }

            public String getTotal_price() {
                return total_price;
            }

            public void setTotal_price(String total_price) {
                this.total_price = total_price;
            }

            public String getTotal_yongjin() {
                return total_yongjin;
            }

            public void setTotal_yongjin(String total_yongjin) {
                this.total_yongjin = total_yongjin;
            }
        }
    }
}
