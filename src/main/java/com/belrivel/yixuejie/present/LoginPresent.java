/*
 * Sends a login name and password to the server and reports the outcome to a LoginView.View. The
 * init method builds a Retrofit for NetConfig's base URL. The login method creates an ApiManifest
 * client from the inherited mRetrofit, runs getLogin through the RxSchedulers transformer and
 * subscribes a BaseObserver whose callbacks pass either the LoginDate or the error message to the
 * view.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.LoginDate;
import com.belrivel.yixuejie.contract.LoginView;
import com.belrivel.yixuejie.net.ApiManifest;
import com.belrivel.yixuejie.net.NetConfig;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class LoginPresent extends BasePresenter<LoginView.View> implements LoginView.Model {

    @Override
    public Retrofit init() {
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }

    @Override
    public void login(String loginName, String loginPwd) {
        // Credentials go into getLogin exactly as given, with no trimming or empty check here.
        mRetrofit.create(ApiManifest.class)
                .getLogin(loginName,loginPwd)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<LoginDate>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                          addSubscribe(d);
                    }

                    @Override
                    protected void onHandleSuccess(LoginDate loginDate) {
                        getView().onSetSuccess(loginDate);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // Only msg reaches the view, and the numeric code is dropped.
                        getView().onSetFail(msg);
                    }

                    @Override
                    protected void onHandleComplete() {

                    }
                });
    }
}
