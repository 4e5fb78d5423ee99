package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.ChooseListGoodDate;
import com.belrivel.yixuejie.bean.SetGoodsDate;

public class SetGoodsView {
    public interface View extends BaseView {
        void onSetFail(String message);

        void onSetGoodSuccess(SetGoodsDate date);

        void onSetGood2Success(SetGoodsDate date);

        void onReadGoodByIdSuccess(ChooseListGoodDate date);
    }

    /**
     * setGood and setGood2 differ only in introducePicture. They answer through separate callbacks
     * that carry the same SetGoodsDate type.
     */
    public interface Model extends BaseModel {
        void setGood(String room_id, String goods_name, String goods_stock, String goods_price, String introducePicture, String introduce);

        void setGood2(String room_id, String goods_name, String goods_stock, String goods_price, String introduce);

        void readGoodById(String goods_id);
    }
}
