/*
 * Declares the backend's HTTP endpoints as a Retrofit service. Each method maps to one POST path
 * relative to the base URL the Retrofit instance was built with, and returns an RxJava Observable
 * of the decoded response bean. The presenters in this package create a proxy with
 * mRetrofit.create, apply RxSchedulers and subscribe a BaseObserver, so no request is sent until
 * that subscription. Most methods send url-encoded form fields named by their @Field annotations,
 * while create_room and add_video send multipart bodies that carry files.
 */
package com.belrivel.yixuejie.net;

import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.ChooseListGoodDate;
import com.belrivel.yixuejie.bean.CreateLivingRoomDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.InRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.LoginDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;
import com.belrivel.yixuejie.bean.SellListDate;
import com.belrivel.yixuejie.bean.SetGoodsDate;
import com.belrivel.yixuejie.bean.VfResult;
import com.belrivel.yixuejie.bean.ZhiboTalkList;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

public interface ApiManifest {
    //登录
    @FormUrlEncoded
    @POST("interfaces/Live/login")
    Observable<LoginDate> getLogin(
            @Field("username") String username,
            @Field("password") String password
    );


    //发送验证码
    @FormUrlEncoded
    @POST("interfaces/member/get_code")
    Observable<VfResult> getVf(
            @Field("phone") String phone,
            @Field("type") String type
    );

    /**
     * Sets a new password for username, given the verification code that get_code sent to it.
     */
    @FormUrlEncoded
    @POST("interfaces/member/retrieve")
    Observable<NullResult> getForgetPas(
            @Field("username") String username,
            @Field("password") String password,
            @Field("code") String code
    );

    /**
     * Reads the goods list for one user_id.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/read_goods_list")
    Observable<ReadGoodsListDate> readGoodList(
            @Field("user_id") String user_id
    );

    /**
     * Takes goods_id before user_id. Both are Strings, so a swapped call still compiles and sends
     * each value under the other key.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/delete_goods_info")
    Observable<NullResult> deleteGoods(
            @Field("goods_id") String goods_id,
            @Field("user_id") String user_id
    );

    /**
     * Multipart request. Each map entry becomes a part named by its key, and the file part must
     * already carry its own form name, which CreateLivingRoomPresenter sets to room_pic.
     */
    @Multipart
    @POST("interfaces/Live/create_room")
    Observable<CreateLivingRoomDate> createLivingRoom(
            @PartMap Map<String, String> params,
            @Part MultipartBody.Part file
    );

    @FormUrlEncoded
    @POST("interfaces/Live/enter_room")
    Observable<InRoomDate> getInRoom(
            @Field("room_id") String room_id,
            @Field("user_id") String user_id
    );

    /**
     * Posts to the same set_goods_info/2 path as setGood, but sends an attr field instead of the
     * two price fields. number and limit_num travel as strings and are not checked here.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/set_goods_info/2")
    Observable<SetGoodsDate> setGood2(
            @Field("user_id") String user_id,
            @Field("goods_id") String goods_id,
            @Field("number") String number,
            @Field("limit_num") String limit_num,
            @Field("attr") String attr
    );

    /**
     * Same path as setGood2; this variant carries live_price and live_member_price and no attr.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/set_goods_info/2")
    Observable<SetGoodsDate> setGood(
            @Field("user_id") String user_id,
            @Field("goods_id") String goods_id,
            @Field("number") String number,
            @Field("limit_num") String limit_num,
            @Field("live_price") String live_price,
            @Field("live_member_price") String live_member_price
    );

    @FormUrlEncoded
    @POST("interfaces/Live/close_live")
    Observable<NullResult> closeLive(
            @Field("room_id") String room_id,
            @Field("user_id") String user_id
    );

    /**
     * Posts one comment tagged with both room_id and live_id, while comment_list below reads
     * comments back by live_id alone.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/add_comment")
    Observable<NullResult> talk(
            @Field("member_id") String member_id,
            @Field("room_id") String room_id,
            @Field("live_id") String live_id,
            @Field("message") String message
    );


    @FormUrlEncoded
    @POST("interfaces/Live/comment_list")
    Observable<ZhiboTalkList> talkList(
            @Field("live_id") String live_id
    );

    /**
     * This method and getGetList are both keyed by live_id, not room_id, and differ only in path
     * and response bean.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/today_goods_money")
    Observable<SellListDate> getSellList(
            @Field("live_id") String live_id
    );

    @FormUrlEncoded
    @POST("interfaces/Live/today_gifts_money")
    Observable<GetListDate> getGetList(
            @Field("live_id") String live_id
    );

    @FormUrlEncoded
    @POST("interfaces/Live/get_kucun")
    Observable<KucunDate> getKucun(
            @Field("user_id") String user_id
    );

    /**
     * Sends the new number for one goods_id and user_id as a string; the reply carries no data
     * beyond NullResult.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/edit_kucun")
    Observable<NullResult> getEditKucun(
            @Field("goods_id") String goods_id,
            @Field("user_id") String user_id,
            @Field("number") String number
    );

    @FormUrlEncoded
    @POST("interfaces/Live/bangdan_list")
    Observable<BandDanDate> getBandDan(
            @Field("user_id") String user_id,
            @Field("room_id") String room_id

    );
    /**
     * Reads one goods record by goods_id alone, with no user_id.
     */
    @FormUrlEncoded
    @POST("interfaces/Live/read_goods_info")
    Observable<ChooseListGoodDate> readGoodById(
            @Field("goods_id") String goods_id
    );

    /**
     * Unlike createLivingRoom, the map values here are RequestBody instances, so callers must wrap
     * text fields themselves. file and pic are two separate parts whose form names come from how
     * the caller built them.
     */
    @Multipart
    @POST("interfaces/Live/add_video")
    Observable<NullResult> getPublishVideo(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part file,
            @Part MultipartBody.Part pic
    );


}
