/*
 * Runs the network calls for listing, removing and publishing goods and videos, and forwards each
 * result to a PublicView.View. Every public method builds an ApiManifest client from the inherited
 * mRetrofit, next to an init that builds a Retrofit for NetConfig's base URL. It then applies the
 * RxSchedulers transformer and subscribes a BaseObserver that gives its disposable to
 * addSubscribe. Successes go to a view method specific to each call, and every failure goes to
 * onSetFail with only the message. publicVideo also assembles a multipart upload: text fields are
 * wrapped by wrapRequestBody, and the cover image and the video become file parts.
 */
package com.belrivel.yixuejie.present;

import cc.runa.rsupport.frame.BasePresenter;
import cc.runa.rsupport.network.BaseObserver;
import cc.runa.rsupport.network.RetrofitFactory;
import cc.runa.rsupport.network.RxSchedulers;

import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;
import com.belrivel.yixuejie.contract.PublicView;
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

public class PublicPresent extends BasePresenter<PublicView.View> implements PublicView.Model {

    @Override
    public Retrofit init() {
        return RetrofitFactory.getInstance().create(NetConfig.Url.getBaseUrl());
    }


    /**获取库存商信列表*/
    @Override
    public void getKunCun(String userId) {
        // userId is passed through unchanged, and the KucunDate response goes to onGetListSuccess.
        mRetrofit.create(ApiManifest.class).getKucun(userId)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<KucunDate>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                         addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(KucunDate kucunDate) {
                          getView().onGetListSuccess(kucunDate);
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

    /**获取已选商品列表*/
    @Override
    public void readGoodList(String userId) {
        // Follows the same flow as getKunCun, but the response is a ReadGoodsListDate and success
        // goes to onReadGoodListSuccess, so the view can handle the two lists separately.
        mRetrofit.create(ApiManifest.class).readGoodList(userId)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<ReadGoodsListDate>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                           addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(ReadGoodsListDate date) {
                        getView().onReadGoodListSuccess(date);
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

    /**移除已选商品*/
    @Override
    public void removeGood(String goods_ids, String userId) {
        // goods_ids is sent unchanged as one string, so the caller must join several ids before
        // calling this.
        mRetrofit.create(ApiManifest.class).deleteGoods(goods_ids,userId)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<NullResult>() {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                          addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(NullResult nullResult) {
                        // The NullResult is passed on as the signal that the removal succeeded.
                        getView().onRemoveSuccess(nullResult);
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

    //参数预处理
    private RequestBody wrapRequestBody(String content){
        // Wraps a string as a text/plain part so it is sent as a simple form field; OkHttp encodes
        // it as UTF-8 because the media type names no charset.
        return RequestBody.create(MediaType.parse("text/plain"),content);
    }
    //发布视频
    @Override
    public void publicVideo(String user_id, String title, String goods_ids, File picFile, File videoFile) {
        //添加请求参数
        Map<String, RequestBody> maps = new HashMap<>();
        // The map keys become the form-field names the server receives: user_id, title and
        // goods_id, and goods_ids is sent under the key goods_id.
        maps.put("user_id",wrapRequestBody(user_id));
        maps.put("title",wrapRequestBody(title));
        maps.put("goods_id",wrapRequestBody(goods_ids));

        //创建图片和视频的请求体
        RequestBody requestFile = RequestBody.create(MediaType.parse("image/jpeg"),picFile);
        // Builds a part named picUrl whose filename is the file's own name, so /sdcard/cover.jpg
        // gives the filename cover.jpg. The body is typed image/jpeg whatever the file holds, and
        // picFile must be non-null because getName is called on it.
        MultipartBody.Part body = MultipartBody.Part.createFormData("picUrl", picFile.getName(), requestFile);

        // The video goes as application/octet-stream under the part name videoUrl. OkHttp reads
        // both files only when the request body is written, so they must still exist until the
        // upload runs.
        RequestBody requestFile2 = RequestBody.create(MediaType.parse("application/octet-stream"), videoFile);
        MultipartBody.Part body2 = MultipartBody.Part.createFormData("videoUrl", videoFile.getName(), requestFile2);

        mRetrofit.create(ApiManifest.class).getPublishVideo(maps,body,body2)
                .compose(new RxSchedulers().compose())
                .subscribe(new BaseObserver<NullResult>(getView()) {
                    @Override
                    protected void onHandlePrepare(Disposable d) {
                         addSubscribe(d);
                    }
                    @Override
                    protected void onHandleSuccess(NullResult nullResult) {
                        getView().onSetSuccess(nullResult);
                    }

                    @Override
                    protected void onHandleError(int code, String msg) {
                            // A failed upload is reported through the same onSetFail as the list
                            // and removal calls.
                            getView().onSetFail(msg);
                    }

                    @Override
                    protected void onHandleComplete() {

                    }
                });
    }

}
