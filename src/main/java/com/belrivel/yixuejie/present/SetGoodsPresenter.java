/*
 * Loads one goods item by id and saves its settings on the server, reporting each outcome to a
 * SetGoodsView.View. Every method builds an ApiManifest client from the inherited mRetrofit, next
 * to an init that builds a Retrofit for NetConfig's base URL. Each then applies the RxSchedulers
 * transformer and subscribes a BaseObserver that gives its disposable to addSubscribe.
 * readGoodById delivers a ChooseListGoodDate, while setGood and setGood2 each deliver a
 * SetGoodsDate to their own success callback. All failures reach onSetFail with just the message.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.ChooseListGoodDate;
import com.belrivel.yixuejie.bean.SetGoodsDate;
import com.belrivel.yixuejie.contract.SetGoodsView;
import com.belrivel.yixuejie.net.ApiManifest;
import com.belrivel.yixuejie.net.NetConfig;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class SetGoodsPresenter extends BasePresenter<SetGoodsView.View> implements SetGoodsView.Model {
    @Override
    public Retrofit init() {
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }

    @Override
    public void readGoodById(String good_id) {
        // good_id goes into readGoodById unchanged, with no empty or null check before the
        // request.
        mRetrofit.create(ApiManifest.class).readGoodById(good_id)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<ChooseListGoodDate>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                            addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(ChooseListGoodDate date) {
                          getView().onReadGoodByIdSuccess(date);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                          getView().onSetFail(msg);
                    }

                    @Override
                    protected void onHandleComplete() {

                    }
                });
    }

    /**
     * All six values are passed as strings in the order the API method takes them. The caller must
     * therefore format number, limit_num and both prices as text, since nothing is parsed or
     * validated here.
     */
    @Override
    public void setGood(String user_id, String goods_id, String number
            , String limit_num, String live_price, String live_member_price) {
        mRetrofit.create(ApiManifest.class).setGood(user_id,goods_id,number,limit_num,live_price,live_member_price)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<SetGoodsDate>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                            // addSubscribe receives a new disposable for every save, so repeated
                            // saves each register their own.
                            addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(SetGoodsDate date) {
                           getView().onSetGoodSuccess(date);
                    }

                    @Override
                    protected void onHandleComplete() {

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        // The numeric code is discarded, so the view cannot tell one kind of
                        // failure from another.
                        getView().onSetFail(msg);
                    }
                });
    }

    @Override
    public void setGood2(String user_id, String goods_id, String number, String limit_num, String attr) {
        // Same request shape as setGood but with attr in place of the two live prices. Success
        // goes to onSetGood2Success, so the view can tell the two saves apart.
        mRetrofit.create(ApiManifest.class).setGood2(user_id,goods_id,number,limit_num,attr)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<SetGoodsDate>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                        addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(SetGoodsDate date) {
                        getView().onSetGood2Success(date);
                    }

                    @Override
                    protected void onHandleComplete() {

                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                        getView().onSetFail(msg);
                    }
                });
    }
}
