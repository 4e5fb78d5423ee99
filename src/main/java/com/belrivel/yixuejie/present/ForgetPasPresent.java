/*
 * Presenter for password recovery: getVf asks the server to send a verification code for a phone,
 * and getSetPas then submits the username, new password and code. These are two separate requests,
 * and the code that getSetPas submits is the one the getVf request caused to be sent, so getVf has
 * to come first. Both follow the same pattern: an ApiManifest proxy from the inherited mRetrofit,
 * RxSchedulers, and a BaseObserver whose disposable goes to addSubscribe. Results go to
 * onVfSuccess or onSuccess, and failures go to onSetFail.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.VfResult;
import com.belrivel.yixuejie.contract.ForgetPasView;
import com.belrivel.yixuejie.net.ApiManifest;
import com.belrivel.yixuejie.net.NetConfig;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class ForgetPasPresent extends BasePresenter<ForgetPasView.View> implements ForgetPasView.Model {

    @Override
    public Retrofit init() {
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }

    @Override
    public void getVf(String phone, String type) {
        // Both phone and type are passed through unchecked.
        mRetrofit.create(ApiManifest.class).getVf(phone, type).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<VfResult>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(VfResult vfResult) {
                getView().onVfSuccess(vfResult);
            }

            @Override
            protected void onHandleError(int code, String errorMessage) {
                // Both requests report failures through this one callback with the message only,
                // so the view cannot tell a failed code request from a failed reset.
                getView().onSetFail(errorMessage);
            }

            @Override
            protected void onHandleComplete() {

            }
        });
    }

    @Override
    public void getSetPas(String username, String password, String code) {
        // The verification code sent to username goes with the new password, for the server to check.
        mRetrofit.create(ApiManifest.class).getForgetPas(username, password, code).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<NullResult>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(NullResult nullResult) {
                getView().onSuccess(nullResult);
            }

            @Override
            protected void onHandleError(int code, String errorMessage) {
                getView().onSetFail(errorMessage);
            }

            @Override
            protected void onHandleComplete() {

            }
        });
    }
}
