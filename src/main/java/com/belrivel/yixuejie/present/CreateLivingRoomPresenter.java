/*
 * Presenter for setting up a room: it uploads the room form with a cover image, and loads, reads
 * and deletes the goods tied to a user. Each method builds an ApiManifest proxy from the inherited
 * mRetrofit, switches schedulers through RxSchedulers and subscribes a BaseObserver that passes
 * its disposable to addSubscribe. Results go to separate view callbacks, and any failure goes to
 * onSetFail with the message alone.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.CreateLivingRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;
import com.belrivel.yixuejie.contract.CreateLivingRoomView;
import com.belrivel.yixuejie.net.ApiManifest;
import com.belrivel.yixuejie.net.NetConfig;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;

public class CreateLivingRoomPresenter extends BasePresenter<CreateLivingRoomView.View> implements CreateLivingRoomView.Model {
    @Override
    public Retrofit init() {
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }

    @Override
    public void createLivingRoom(String user_id, String room_title, String goods_id, String password, File file) {
        // These text fields are sent as separate parts named by their keys, alongside the image
        // part.
        Map<String, String> params = new HashMap<>();
        params.put("user_id", user_id);
        params.put("room_title", room_title);
        params.put("goods_id", goods_id);
        params.put("password", password);
        // The file is labelled image/jpeg whatever its actual content. OkHttp reads it only when
        // the request body is written, so the file must still exist at that point.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        // The server receives the image under the form name room_pic, with the local file name as
        // its filename.
        MultipartBody.Part body = MultipartBody.Part.createFormData("room_pic", file.getName(), requestBody);
        // This is the only observer in this class constructed with the view.
        mRetrofit.create(ApiManifest.class).createLivingRoom(params, body).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<CreateLivingRoomDate>(getView()) {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(CreateLivingRoomDate createLivingRoomDate) {
                getView().onSetSuccess(createLivingRoomDate);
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
    public void getKunCun(String user_id) {
        // This is the same get_kucun request that LivingPresent.getKuncun sends, but the result is
        // reported here through onGetListSuccess.
        mRetrofit.create(ApiManifest.class).getKucun(user_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<KucunDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(KucunDate kucunDate) {
                getView().onGetListSuccess(kucunDate);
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
    public void readGoodList(String user_id) {
        mRetrofit.create(ApiManifest.class).readGoodList(user_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<ReadGoodsListDate>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(ReadGoodsListDate readGoodsListDate) {
                getView().onReadGoodListSuccess(readGoodsListDate);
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
    public void removeGood(String goods_id, String user_id) {
        // Arguments go in as goods_id then user_id, matching the order deleteGoods declares.
        mRetrofit.create(ApiManifest.class).deleteGoods(goods_id, user_id).compose(new RxSchedulers().compose()).subscribe(new BaseObserver<NullResult>() {
            @Override
            protected void onHandlePrepare(Disposable d) {
                addSubscribe(d);
            }

            @Override
            protected void onHandleSuccess(NullResult nullResult) {
                getView().onRemoveSuccess(nullResult);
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

    private RequestBody wrapRequestBody(String data) {
        return RequestBody.create(MediaType.parse("text/plain"), data);
    }
}
