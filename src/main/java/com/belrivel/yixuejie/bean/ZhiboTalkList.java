/*
 * Response model for a list of chat entries, each with an avatar URL, a nickname and message text.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ZhiboTalkList extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String avatar;
        private String nickname;
        @SerializedName("message")
        private String messageX;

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

        public String getMessageX() {
            return messageX;
        }

        public void setMessageX(String messageX) {
            this.messageX = messageX;
        }
    }
}
