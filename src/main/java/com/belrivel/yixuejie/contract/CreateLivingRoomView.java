/*
 * Pairs the room-creation screen with its model: the Model sends room creation, stock and
 * goods-list reads and goods removal, and the View receives one typed success callback per result
 * plus one shared failure callback.
 */
package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.CreateLivingRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;

import java.io.File;

public class CreateLivingRoomView {
    public interface View extends BaseView {
        void onSetFail(String message);

        void onSetSuccess(CreateLivingRoomDate date);

        void onGetListSuccess(KucunDate date);

        void onReadGoodListSuccess(ReadGoodsListDate date);

        void onRemoveSuccess(NullResult date);
    }

    public interface Model extends BaseModel {
        void createLivingRoom(String user_id, String room_title, String goods_id, String password, File coverPicture);

        void getKunCun(String user_id);

        void readGoodList(String user_id);

        /**
         * goods_id comes before user_id here, the reverse of the order the other calls use.
         */
        void removeGood(String goods_id,String user_id);
    }
}
