/*
 * Reply to a room-creation request: BaseResult supplies the common response part, and this
 * subclass adds one data object holding the room id, picture path and company name. Its field
 * names copy the keys of the sample payload in the comment below.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

import java.io.Serializable;

public class CreateLivingRoomDate extends BaseResult {

    /**
     * data : {"room_id":262145,"room_pic":"avatar/1584929933.png","company_name":"..."}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Serializable, unlike the outer class, so the data object alone can go through Java
     * serialization.
     */
    public static class DataBean implements Serializable {
        /**
         * room_id : 262145
         * room_pic : avatar/1584929933.png
         * company_name : ...
         */

        private int room_id;
        private String room_pic;
        private String company_name;

        public int getRoom_id() {
            return room_id;
        }

        public void setRoom_id(int room_id) {
            this.room_id = room_id;
        }

        public String getRoom_pic() {
            return room_pic;
        }

        public void setRoom_pic(String room_pic) {
            this.room_pic = room_pic;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }
    }
}
