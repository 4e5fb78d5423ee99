/*
 * Presenter that fetches three data sets and forwards each result to its view. Every method
 * creates an ApiManifest proxy from the inherited mRetrofit, applies RxSchedulers and subscribes a
 * BaseObserver whose disposable is passed to addSubscribe. Each success goes to its own view
 * callback, while every failure goes to onSetFail with only the message.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.SellListDate;
import com.belrivel.yixuejie.contract.BandDanView;
import com.belrivel.yixuejie.net.ApiManifest;
import com.belrivel.yixuejie.net.NetConfig;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class BandDanPresent extends BasePresenter<BandDanView.View> implements BandDanView.Model {
    @Override
    public Retrofit init() {
        // Builds the Retrofit client against NetConfig's base URL, which a system property can
        // override.
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }

    @Override
    public void bangdan(String user_id, String room_id) {
        mRetrofit.create(ApiManifest.class).getBandDan(user_id, room_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<BandDanDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(BandDanDate bandDanDate) {
                getView().onBangDanSuccess(bandDanDate);
            }

            @Override
            protected void onHandleError(int code, String errorMessage) {
                // The error code is dropped. All three requests share this one failure callback,
                // so the view cannot tell which of them failed.
                getView().onSetFail(errorMessage);
            }

            @Override
            protected void onHandleComplete() {

            }
        });
    }

    @Override
    public void Sell(String live_id) {
        // Keyed by live_id, not the room_id that bangdan sends.
        mRetrofit.create(ApiManifest.class).getSellList(live_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<SellListDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(SellListDate sellListDate) {
                getView().onSellListSuccess(sellListDate);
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

    @Override
    public void Get(String live_id) {
        // Same shape as Sell, but reads the gifts path into GetListDate and reports through
        // onGetListSuccess.
        mRetrofit.create(ApiManifest.class).getGetList(live_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<GetListDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(GetListDate getListDate) {
                getView().onGetListSuccess(getListDate);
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
