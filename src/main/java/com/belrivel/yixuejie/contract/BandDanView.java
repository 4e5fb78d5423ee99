package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.SellListDate;

/**
 * Contract for the ranking screens. Get and Sell take only live_id, while bangdan takes user_id and
 * room_id.
 * Each request has its own success callback, and there is one shared onSetFail.
 */
public interface BandDanView {
    interface View extends BaseView {
        void onSetFail(String message);

        void onBangDanSuccess(BandDanDate date);

        void onGetListSuccess(GetListDate date);

        void onSellListSuccess(SellListDate date);
    }

    interface Model extends BaseModel {
        void bangdan(String user_id, String room_id);

        void Get(String live_id);

        void Sell(String live_id);
    }
}
