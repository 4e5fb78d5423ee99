/*
 * Contract for publishing a video: publicVideo sends a title, a goods_ids string, a cover picture
 * and the video file, and its success brings only a NullResult. The stock, goods-list and removal
 * calls match the room-creation contract.
 */
package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;

import java.io.File;

public class PublicView {
    public interface View extends BaseView {
        void onSetFail(String message);

        void onSetSuccess(NullResult date);

        void onGetListSuccess(KucunDate date);

        void onReadGoodListSuccess(ReadGoodsListDate date);

        void onRemoveSuccess(NullResult date);
    }

    public interface Model extends BaseModel {
        void publicVideo(String user_id, String title, String goods_ids, File coverPicture,File uploadVideoFile);

        void getKunCun(String user_id);

        void readGoodList(String user_id);

        void removeGood(String goods_id,String user_id);
    }
}
