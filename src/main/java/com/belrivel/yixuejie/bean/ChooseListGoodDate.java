/*
 * Response model for one goods item: a picture URL, a live price and a member price, plus a list
 * of attributes. Each attribute carries its own id and its own pair of prices. No field here has
 * @SerializedName, so each Java field name must match its JSON key, and renaming a field changes
 * which key it reads.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

import java.util.List;

public class ChooseListGoodDate extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The top-level prices describe the goods as a whole. The attr list gives a separate price
     * pair for each attribute alongside them.
     */
    public static class DataBean {
        private String picUrl;
        private String live_price;
        private String live_member_price;
        private List<AttrBean> attr;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getLive_price() {
            return live_price;
        }

        public void setLive_price(String live_price) {
            this.live_price = live_price;
        }

        public String getLive_member_price() {
            return live_member_price;
        }

        public void setLive_member_price(String live_member_price) {
            this.live_member_price = live_member_price;
        }

        public List<AttrBean> getAttr() {
            return attr;
        }

        public void setAttr(List<AttrBean> attr) {
            this.attr = attr;
        }

        /**
         * One selectable attribute. attribute_id is numeric here, while MoneyBean holds an
         * attribute_id as a string, so moving a value between them needs a conversion.
         */
        public static class AttrBean {
            private String attribute;
            private int attribute_id;
            /**
             * Both attribute prices are strings and are kept exactly as received.
             */
            private String live_price;
            private String live_member_price;

            public String getAttribute() {
                return attribute;
            }

            public void setAttribute(String attribute) {
                this.attribute = attribute;
            }

            public int getAttribute_id() {
                return attribute_id;
            }

            public void setAttribute_id(int attribute_id) {
                this.attribute_id = attribute_id;
            }

            public String getLive_price() {
                return live_price;
            }

            public void setLive_price(String live_price) {
                this.live_price = live_price;
            }

            public String getLive_member_price() {
                return live_member_price;
            }

            public void setLive_member_price(String live_member_price) {
                this.live_member_price = live_member_price;
            }
        }
    }
}
