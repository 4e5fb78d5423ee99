/*
 * Reply to entering a live room: BaseResult holds the common response part, and the nested data
 * object carries the room's logo path, collect count, company name, push and pull addresses,
 * room_numbers, live id and room_status. Callers reach all of it through getData, which returns
 * null until setData runs or a parser fills the field.
 */
package com.belrivel.yixuejie.bean;

import cc.runa.rsupport.network.BaseResult;

public class InRoomDate extends BaseResult {


    /**
     * data : {"logo":"videoCover/1584588944905.png","collect_number":100000,"company_name":"...","room_push_id":"/rooms/262145/userId","room_pull_id":"rtmp://a.rtmp.youku.com/vikuopen/rooms/262145/userId"}
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Not Serializable, unlike the data object of the room-creation reply, so it cannot go through
     * Java serialization as it stands.
     */
    public static class DataBean {
        /**
         * logo : videoCover/1584588944905.png
         * collect_number : 100000
         * company_name : ...
         * room_push_id : /rooms/262145/userId
         * room_pull_id : rtmp://a.rtmp.youku.com/vikuopen/rooms/262145/userId
         */

        private String logo;
        private int collect_number;
        private String company_name;
        /**
         * In the sample the push value is a path such as /rooms/262145/userId, while the pull
         * value below is a full rtmp address ending in that same path.
         */
        private String room_push_id;
        private String room_pull_id;
        /**
         * These three fields have no key in the sample payload above; if a reply leaves them unset
         * they keep 0 or null.
         */
        private int room_numbers;
        private String live_id;
        private int room_status;

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public int getCollect_number() {
            return collect_number;
        }

        public void setCollect_number(int collect_number) {
            this.collect_number = collect_number;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public int getRoom_status() {
            return room_status;
        }

        public void setRoom_status(int room_status) {
            this.room_status = room_status;
        }

        public String getRoom_push_id() {
            return room_push_id;
        }

        public void setRoom_push_id(String room_push_id) {
            this.room_push_id = room_push_id;
        }

        public String getRoom_pull_id() {
            return room_pull_id;
        }

        public void setRoom_pull_id(String room_pull_id) {
            this.room_pull_id = room_pull_id;
        }

        public int getRoom_numbers() {
            return room_numbers;
        }

        public void setRoom_numbers(int room_numbers) {
            this.room_numbers = room_numbers;
        }

        public String getLive_id() {
            return live_id;
        }

        public void setLive_id(String live_id) {
            this.live_id = live_id;
        }
    }
}
