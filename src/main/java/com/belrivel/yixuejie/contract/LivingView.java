package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.InRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ZhiboTalkList;

/**
 * Contract for the live room screen. Every argument is a String, including goods_stock and
 * is_close, so the caller converts numbers and flags.
 */
public class LivingView {
    public interface Model extends BaseModel {
        void inRoom(String room_id, String token);

        void editKuncun(String room_id,String goods_id, String goods_stock);

        void closeLive(String room_id, String is_close);

        void getKuncun(String room_id);

        void getTalkList(String room_id);

        void talk(String room_id,String action,String free_singing_words,String free_singing_id);

    }

    public interface View extends BaseView {
        void onSetFail(String message);

        void onSetSuccess(InRoomDate date);

        void onGetKuncun(KucunDate date);

        /**
         * editKuncun, closeLive and talk all report success with an empty NullResult. The separate
         * callbacks are the only way to tell them apart.
         */
        void onEditSuccess(NullResult date);
        void onCloseLiveSuccess(NullResult date);

        void onTalkSuccess(NullResult date);

        void onGetListSuccess(ZhiboTalkList date);
    }
}
