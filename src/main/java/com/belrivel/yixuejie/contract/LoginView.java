/*
 * Login contract: the Model sends a mobile number and password, and the View gets either a
 * LoginDate on success or a failure message.
 */
package com.belrivel.yixuejie.contract;

import cc.runa.rsupport.frame.BaseModel;
import cc.runa.rsupport.frame.BaseView;

import com.belrivel.yixuejie.bean.LoginDate;

public class LoginView {
    public interface View extends BaseView {
        void onSetFail(String message);

        void onSetSuccess(LoginDate date);
    }

    public interface Model extends BaseModel {
        void login(String mobile,String password);
    }
}
