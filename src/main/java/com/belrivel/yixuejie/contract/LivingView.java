/*
 * Contract for entering, running and closing a live room: the Model's requests cover room entry,
 * stock read and edit, chat list and posting, and the View answers each with its own callback plus
 * one shared onSetFail.
 */
package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.InRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ZhiboTalkList;

/**
 * Contract for the live room screen. Every argument is a String, including the stock number, so the
 * caller converts numbers.
 */
public class LivingView {
    public interface Model extends BaseModel {
        void inRoom(String room_id, String user_id);

        void editKuncun(String goods_id,String user_id, String number);

        void closeLive(String room_id, String user_id);

        void getKuncun(String user_id);

        void getTalkList(String live_id);

        /**
         * Identifies the sender by member_id; the chat list above is keyed by live_id, while entry
         * and close use room_id.
         */
        void talk(String member_id,String room_id,String live_id,String message);

    }

    public interface View extends BaseView {
        void onSetFail(String message);

        void onSetSuccess(InRoomDate date);

        void onGetKuncun(KucunDate date);

        void onEditSuccess(NullResult date);
        void onCloseLiveSuccess(NullResult date);

        void onTalkSuccess(NullResult date);

        void onGetListSuccess(ZhiboTalkList date);
    }
}
