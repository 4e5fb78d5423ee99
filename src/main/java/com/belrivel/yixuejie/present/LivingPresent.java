/*
 * Presenter for an open room: it enters the room, posts and lists comments, closes the live
 * session, and reads and edits stock. Each method creates an ApiManifest proxy from the inherited
 * mRetrofit, applies RxSchedulers and subscribes a BaseObserver that passes its disposable to
 * addSubscribe. Each success has its own view callback, while every failure, whichever request it
 * came from, goes to onSetFail with the message and no code.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.InRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ZhiboTalkList;
import com.belrivel.yixuejie.contract.LivingView;
import com.belrivel.yixuejie.net.ApiManifest;
import com.belrivel.yixuejie.net.NetConfig;

import io.reactivex.disposables.Disposable;

import retrofit2.Retrofit;

public class LivingPresent extends BasePresenter<LivingView.View> implements LivingView.Model {
    @Override
    public Retrofit init() {
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }

    @Override
    public void inRoom(String room_id, String user_id) {
        // Arguments go in as room_id then user_id, the same order closeLive uses.
        mRetrofit.create(ApiManifest.class).getInRoom(room_id, user_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<InRoomDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(InRoomDate inRoomDate) {
                getView().onSetSuccess(inRoomDate);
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
    public void talk(String member_id, String room_id, String live_id, String message) {
        // The reply is a NullResult, so the posted comment is not returned; reading comments back
        // is getTalkList's job.
        mRetrofit.create(ApiManifest.class).talk(member_id, room_id, live_id, message).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<NullResult>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(NullResult nullResult) {
                getView().onTalkSuccess(nullResult);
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
    public void getTalkList(String live_id) {
        // Comments are listed by live_id alone, the same id that talk sends with each message.
        mRetrofit.create(ApiManifest.class).talkList(live_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<ZhiboTalkList>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(ZhiboTalkList zhiboTalkList) {
                getView().onGetListSuccess(zhiboTalkList);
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
    public void closeLive(String room_id, String user_id) {
        // Closing needs both room_id and user_id, and onCloseLiveSuccess receives only a
        // NullResult.
        mRetrofit.create(ApiManifest.class).closeLive(room_id, user_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<NullResult>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(NullResult nullResult) {
                getView().onCloseLiveSuccess(nullResult);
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
    public void getKuncun(String user_id) {
        // This is the same get_kucun request that CreateLivingRoomPresenter.getKunCun sends,
        // reported here through onGetKuncun instead.
        mRetrofit.create(ApiManifest.class).getKucun(user_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<KucunDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(KucunDate kucunDate) {
                getView().onGetKuncun(kucunDate);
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
    public void editKuncun(String goods_id, String user_id, String number) {
        // number is the new stock value as a string and is not checked before sending. On success
        // the view gets only a NullResult through onEditSuccess, not a fresh stock list.
        mRetrofit.create(ApiManifest.class).getEditKucun(goods_id, user_id, number).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<NullResult>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(NullResult nullResult) {
                getView().onEditSuccess(nullResult);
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
