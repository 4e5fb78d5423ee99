package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.VfResult;

/**
 * Password reset contract. getVf asks for a code to be sent to a phone, and getSetPas sends the new
 * password with that code.
 * Each has its own success callback.
 */
public class ForgetPasView {
    public interface View extends BaseView {
        void onSetFail(String message);
        void onSuccess(NullResult date);

        void onVfSuccess(VfResult date);
    }

    public interface Model extends BaseModel {
        void getSetPas(String phone,String pas,String code);
        void getVf(String phone,String type);
    }
}
