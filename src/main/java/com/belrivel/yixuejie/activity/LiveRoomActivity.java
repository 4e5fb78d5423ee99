/*
 * Runs the screen for creating a live room, where the user enters a title, picks a cover image,
 * may set a room password, and must have goods listed before starting. On every resume the
 * presenter reloads both the room's goods list and the user's goods library, and the success
 * callbacks rebuild the two RecyclerViews from the returned data. The cover comes back from
 * PictureSelector through onActivityResult with request code 1008, which sets imgPath and imgFile.
 * Pressing start validates the fields, joins the goods ids and calls createLivingRoom. On success
 * the room data is stored in SharedPrefsUtil and LivingActivity is opened.
 */
package com.belrivel.yixuejie.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.adapter.GoodsAdapter;
import com.belrivel.yixuejie.adapter.KucunGoodsAdapter;
import com.belrivel.yixuejie.bean.CreateLivingRoomDate;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;
import com.belrivel.yixuejie.contract.CreateLivingRoomView;
import com.belrivel.yixuejie.present.CreateLivingRoomPresenter;
import com.belrivel.yixuejie.util.GlideEngine;
import com.belrivel.yixuejie.util.PermissionUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter reports results through onSetSuccess, onSetFail,
 * onGetListSuccess, onReadGoodListSuccess and onRemoveSuccess, and clicks on the four buttons go
 * to onClick.
 */
public class LiveRoomActivity extends BaseRxActivity<CreateLivingRoomPresenter> implements CreateLivingRoomView.View,View.OnClickListener {
    /**
     * Picker window animation and list animation mode, both passed to PictureSelector in
     * chooseStytle.
     */
    private PictureWindowAnimationStyle mWindowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
    private int animationMode = AnimationType.DEFAULT_ANIMATION;
    private ImageView choose_cover;
    private EditText input_liveTile,roompwd,roompwd_again;
    /**
     * An empty imgPath means no cover has been picked yet, and start_Living refuses to proceed
     * while it is empty.
     */
    private String imgPath="",title;
    private RecyclerView rv_goods,rv_kucun;
    private GoodsAdapter adapter;
    private KucunGoodsAdapter kucunGoodsAdapter;
    /**
     * Stays empty until onGetListSuccess replaces it with the goods adapter's data, so
     * start_Living is refused with the add-goods toast until that list has loaded with items.
     */
    List<KucunDate.DataBean> list =new ArrayList<>();
    /**
     * Null until a cover is picked; built from the final imgPath in onActivityResult and passed to
     * createLivingRoom.
     */
    private File imgFile;
    /**
     * Panel that holds the goods library list; the choose_goods button shows and hides it.
     */
    private View kc_goods;
    @Override
    protected int bindLayoutID() {
        // Status bar styling is applied here, before the base class inflates the returned layout.
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).init();
        return R.layout.activity_live_room;
    }

    @Override
    protected void initResView() {
        // Permissions are requested when the screen is set up; if the callback reports one as not
        // granted, a toast is shown and the activity finishes.
        RxPermissions rxPermission = new RxPermissions(this);
        rxPermission.setLogging(true);
        PermissionUtil.requestInitial(rxPermission,
                permission -> {
                    if (!permission.granted) {
                        showToast("权限授权失败，需在应用设置中重新授权");
                        finish();
                    }
                }
        );
        choose_cover = findViewById(R.id.choose_cover);
        input_liveTile = findViewById(R.id.input_LiveTile);
        rv_goods = findViewById(R.id.rv_goods);
        roompwd_again = findViewById(R.id.roompwd_again);
        roompwd = findViewById(R.id.roompwd);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.choose_cover).setOnClickListener(this);
        findViewById(R.id.start_Living).setOnClickListener(this);
        findViewById(R.id.choose_goods).setOnClickListener(this);
        kc_goods = findViewById(R.id.ly_choosegoods);
        rv_kucun =findViewById(R.id.rv_chooseGoods);

    }
    @Override
    protected CreateLivingRoomPresenter createPresenter() {
        return new CreateLivingRoomPresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.choose_cover:
                chooseStytle();
                break;
            case R.id.choose_goods:
                // isShown is false when any ancestor is hidden, not only the panel itself, so in
                // that case this branch makes the panel VISIBLE.
                if (kc_goods.isShown()){
                    kc_goods.setVisibility(View.GONE);
                }else {
                    kc_goods.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.start_Living:
                // The title is trimmed only for this check, so a title of only spaces is refused.
                if (input_liveTile.getText().toString().trim().equals("")){
                    Toast.makeText(mContext,"请输入直播标题",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imgPath.equals("")){
                    Toast.makeText(mContext,"请选择直播封面图",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The password is optional. It is checked when either field has text, and then
                // both must be equal after trimming.
                if (!roompwd.getText().toString().trim().equals("")||!roompwd_again.getText().toString().trim().equals("")){
                    if (!roompwd_again.getText().toString().trim().equals(roompwd.getText().toString().trim())){
                        Toast.makeText(mContext,"两次密码不一致",Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The trimmed password must be 6 to 16 characters, both ends inclusive:
                    // "abc12" (5) is refused and "abc123" (6) passes. Because this runs after the
                    // equality check, checking one field covers both.
                    if (!(roompwd_again.getText().toString().trim().length()>=6&roompwd_again.getText().toString().trim().length()<=16)){
                        Toast.makeText(mContext,"请输入6到16位密码",Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Joins the goods ids with commas and no trailing comma: ids 3, 7 and 12 give
                // "3,7,12".
                String goodsIds = "";
                for (int i=0;i<list.size();i++){
                    if (i==0){
                        goodsIds=goodsIds+list.get(i).getGoods_id();
                    }else {
                        goodsIds=goodsIds+","+list.get(i).getGoods_id();
                    }
                }
                // An empty list produces "", so this check stops a room being created with no
                // goods.
                if (goodsIds.equals("")){
                    Toast.makeText(mContext,"请添加宝贝",Toast.LENGTH_SHORT).show();
                    return;
                }
                // The title is sent untrimmed, while the password is trimmed. Two empty password
                // fields send "" as the password. The cover goes as the file from the last pick.
                mPresenter.createLivingRoom(SharedPrefsUtil.getValue("userId",""),input_liveTile.getText().toString(),
                        goodsIds,roompwd_again.getText().toString().trim(),imgFile);
                break;
        }
    }

    @Override
    public void onSetFail(String msg) {
        showToast(msg);
    }

    @Override
    public void onSetSuccess(CreateLivingRoomDate mDate) {
        // String concatenation turns the room id and picture into text before storing them, and
        // LivingActivity can read them back under these keys.
        SharedPrefsUtil.putValue("roomId",""+mDate.getData().getRoom_id());
        SharedPrefsUtil.putValue("roomPic",""+mDate.getData().getRoom_pic());
        SharedPrefsUtil.putValue("companyName",mDate.getData().getCompany_name());
        // This activity is not finished here, so it stays on the back stack under the live screen.
        Intent intent = new Intent(this,LivingActivity.class);
        startActivity(intent);
    }

    @Override
    public void onGetListSuccess(KucunDate mDate) {
        // A fresh adapter and layout manager are created on every reload, so the list always shows
        // the latest server data rather than merged entries.
        adapter = new GoodsAdapter(this,mDate.getData());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_goods.setLayoutManager(linearLayoutManager);
        rv_goods.setAdapter(adapter);
        // Removing an item only asks the presenter to delete it, and the list is refreshed when
        // onRemoveSuccess arrives.
        adapter.setRemoveGoods(new GoodsAdapter.removeGoods() {
            @Override
            public void remove(int position, String goods_Id,String userId) {
                mPresenter.removeGood(goods_Id,userId);
            }
        });
        // Keeps list pointing at whatever the adapter now holds, so the ids sent on start match
        // the goods most recently loaded.
        list = adapter.getData();
    }

    @Override
    public void onReadGoodListSuccess(ReadGoodsListDate readGoodsListDate) {
        // Rebuilt on every library reload, just like the room goods list.
        kucunGoodsAdapter = new KucunGoodsAdapter(this,readGoodsListDate.getData());
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        rv_kucun.setLayoutManager(linearLayoutManager);
        rv_kucun.setAdapter(kucunGoodsAdapter);
        kucunGoodsAdapter.setSetGood(new KucunGoodsAdapter.setGood() {
            @Override
            public void settingGood(int position, String goods_Id, String name, String price) {

                // Opens AddGoodsActivity for the tapped library item with request code 1009.
                // onActivityResult has no case for 1009, but onResume reloads both lists when the
                // user comes back.
                Intent intent = new Intent(mContext, AddGoodsActivity.class);
                intent.putExtra("goods_id",goods_Id);
                startActivityForResult(intent, 1009);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first start and after every return, including returns from the image picker
        // and AddGoodsActivity.
        mPresenter.readGoodList(SharedPrefsUtil.getValue("userId",""));
        mPresenter.getKunCun(SharedPrefsUtil.getValue("userId",""));
    }

    @Override
    public void onRemoveSuccess(NullResult nullResult) {
        // After a removal, both lists are reloaded so the room goods and the library stay in step
        // with the server.
        mPresenter.readGoodList(SharedPrefsUtil.getValue("userId",""));
        mPresenter.getKunCun(SharedPrefsUtil.getValue("userId",""));
    }
    private void chooseStytle(){
        // Opens a single-image gallery picker without the camera, crops to a 10:16 ratio with a
        // draggable frame, and compresses images of 100 KB and above. The result arrives in
        // onActivityResult under request code 1008.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideEngine.createGlideEngine())
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)// 自定义相册启动退出动画
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .setRecyclerAnimationMode(animationMode)// 列表动画效果
                .isWithVideoImage(true)// 图片和视频是否可以同选,只在ofAll模式下有效
                .isMaxSelectEnabledMask(true)// 选择数到了最大阈值列表是否启用蒙层效果
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最小选择数量
                .maxVideoSelectNum(1) // 视频最大选择数量
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)// 设置屏幕方向
                .isOriginalImageControl(false)// 是否显示原图控制按钮，如果设置为true则用户可以自由选择是否使用原图，压缩、裁剪功能将会失效
                .selectionMode(PictureConfig.SINGLE)// 多选 or 单选
                .isSingleDirectReturn(false)// 单选模式下是否直接返回，PictureConfig.SINGLE模式下有效
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(10,16)// 裁剪比例
                .hideBottomControls(true)// 是否隐藏uCrop工具栏
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .videoMaxSecond(SharedPrefsUtil.getValue("videoTime",10))// int类型。显示多少秒以内的视频
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(1008);//结果回调onActivityResult code
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the cover picker's code 1008 is handled; other codes, including 1009, fall through.
        switch (requestCode) {
            case 1008:        //封面图回调
                List<LocalMedia> pictureList = PictureSelector.obtainMultipleResult(data);
                if (pictureList.size() > 0) {
                    LocalMedia media = pictureList.get(0);
                    // Chooses the path of the processed image: cropped only gives the crop path,
                    // compressed (with or without a crop) gives the compress path, and otherwise
                    // the original path is used.
                    if (media.isCut() && !media.isCompressed()) {
                        // 裁剪过
                        imgPath = media.getCutPath();
                    } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                        // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                        imgPath = media.getCompressPath();
                    } else {
                        // 原图
                        imgPath = media.getPath();
                    }

                    // 优先使用裁剪路径，其次是Android Q沙盒路径
                    if (media.getCutPath() != null && !media.isCompressed()) {
                        // A non-null cut path replaces the original path, but not the compressed
                        // one.
                        imgPath = media.getCutPath();
                    }
                    // The Android Q sandbox copy holds the original, so it replaces only the
                    // original path.
                    if (media.getAndroidQToPath() != null && !media.isCut() && !media.isCompressed()) {
                        // Used only when the image was neither cropped nor compressed, so a
                        // processed file is never replaced by the sandbox copy.
                        imgPath = media.getAndroidQToPath();
                    }
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.roompicture)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);
                    // Only an unprocessed original can be a content URI string, so only that case
                    // is parsed to a Uri; cropped or compressed results are loaded as plain file
                    // paths.
                    Glide.with(this)
                            .load(PictureMimeType.isContent(imgPath) && !media.isCut() && !media.isCompressed() ? Uri.parse(imgPath) : imgPath)
                            .apply(options)
                            .into(choose_cover);
                    // Built from whichever path was chosen last, so a later pick replaces the file
                    // that start_Living uploads.
                    imgFile = new File(imgPath);
                }
                break;

        }
    }
    /**
     * Does nothing beyond the base class teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();


    }
}
