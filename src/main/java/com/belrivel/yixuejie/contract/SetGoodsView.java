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
     * setGood sends the two live prices, and setGood2 the per-attribute prices in attr instead.
     * They answer through separate callbacks that carry the same SetGoodsDate type.
     */
    public interface Model extends BaseModel {
        void setGood(String user_id, String goods_id, String number, String limit_num, String live_price, String live_member_price);

        void setGood2(String user_id, String goods_id, String number, String limit_num, String attr);

        void readGoodById(String goods_id);
    }
}
