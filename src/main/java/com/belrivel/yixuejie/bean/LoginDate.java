/*
 * Login response model: the BaseResult fields plus a data object with the user's numeric id and an
 * integer video length.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

public class LoginDate extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Both values are ints, so an unset one reads as 0 rather than null.
         */
        private int user_id;
        private int video_length;

        public int getUser_id() {
            return user_id;
        }

        public void setUser_id(int user_id) {
            this.user_id = user_id;
        }

        public int getVideo_length() {
            return video_length;
        }

        public void setVideo_length(int video_length) {
            this.video_length = video_length;
        }
    }
}
