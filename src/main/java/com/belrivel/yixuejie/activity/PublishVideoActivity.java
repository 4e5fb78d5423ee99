/*
 * Screen for publishing a short video. The user enters a title, picks a cover image (request 1008)
 * and a video (request 1009) through PictureSelector, and picks goods from an inventory list that
 * PublicPresent loads. Chosen goods are held in `list`, which the removal callback, the selection
 * callback and the release check all use, while GoodsVideoAdapter displays them. Release checks
 * the title, cover, video and goods in that order, joins the good ids with commas and sends
 * everything to publicVideo. Presenter callbacks fill the picker, reload it after a removal, or
 * close the screen after a successful publish.
 */
package com.belrivel.yixuejie.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.belrivel.yixuejie.adapter.GoodsVideoAdapter;
import com.belrivel.yixuejie.adapter.KucunGoodsAdapter;
import com.belrivel.yixuejie.bean.KucunDate;
import com.belrivel.yixuejie.bean.NullResult;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;
import com.belrivel.yixuejie.bean.VideoKucunDate;
import com.belrivel.yixuejie.contract.PublicView;
import com.belrivel.yixuejie.present.PublicPresent;
import com.belrivel.yixuejie.util.GlideEngine;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.animators.AnimationType;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureSelectorUIStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.SdkVersionUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PublishVideoActivity extends BaseRxActivity<PublicPresent> implements PublicView.View, View.OnClickListener {
    /**
     * Rewritten before every chooseStytle call, to ofImage for the cover or ofVideo for the video,
     * so its initial ofAll value is never used to open the gallery.
     */
    private int chooseMode = PictureMimeType.ofAll();
    /**
     * Request code passed to forResult. onActivityResult compares the result against the literals
     * 1008 (cover) and 1009 (video), so the values set in onClick must match those literals.
     */
    int CHOOSE_REQUEST = 1008;
    private PictureWindowAnimationStyle mWindowAnimationStyle = PictureWindowAnimationStyle.ofDefaultWindowAnimationStyle();
    private PictureSelectorUIStyle mSelectorUIStyle;
    private int animationMode = AnimationType.DEFAULT_ANIMATION;

    /**
     * An empty string means nothing has been picked yet, and release tests for exactly that.
     */
    private String videoPath = "", imgPath = "";
    /**
     * These files, not the path strings, are what publicVideo uploads. Each is set together with
     * its path in onActivityResult.
     */
    private File imgFile, videoFile;
    private EditText input_videoTitle;
    private ImageView choose_videocover;
    private String goodsId = "";
    private View kc_goods;
    private GoodsAdapter adapter;
    private KucunGoodsAdapter kucunGoodsAdapter;
    private TextView if_choose_video;
    /**
     * Chosen goods, deduplicated by id. At the end of initResView this field is reassigned to
     * whatever goodsVideoAdapter.getData() returns.
     */
    private List<VideoKucunDate.DataBean> list = new ArrayList<>();

    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this).reset().transparentStatusBar().statusBarDarkFont(true).init();
        return R.layout.activity_publish_video;
    }

    @Override
    protected void initResView() {
        ((TextView) findViewById(R.id.tv_time_video)).setText("视频上传（最长" + SharedPrefsUtil.getValue("videoTime", 10) + "秒）");
        input_videoTitle = findViewById(R.id.input_videoTitle);
        if_choose_video = findViewById(R.id.if_choose_video);
        choose_videocover = findViewById(R.id.choose_videocover);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.choose_videocover).setOnClickListener(this);
        findViewById(R.id.release).setOnClickListener(this);
        findViewById(R.id.input_LiveTile).setOnClickListener(this);
        findViewById(R.id.choose_goods).setOnClickListener(this);
        RecyclerView rv_goods = findViewById(R.id.rv_goods);

        GoodsVideoAdapter goodsVideoAdapter = new GoodsVideoAdapter(this, null);
        rv_goods.setLayoutManager(new LinearLayoutManager(this));
        rv_goods.setAdapter(goodsVideoAdapter);
        // When a chosen good is removed, its entry is deleted from list by id and the updated list
        // is pushed back to the adapter.
        goodsVideoAdapter.setRemoveGoods(new GoodsVideoAdapter.removeGoods() {
            @Override
            public void remove(int position, String id, String userId) {

                for (int i = 0; i < list.size(); i++) {
                    if (id.equals(list.get(i).getId())) {
                        list.remove(i);
                    }
                }
                goodsVideoAdapter.setData(list);
            }
        });

        kc_goods = findViewById(R.id.ly_choosegoods);
        RecyclerView rv_chooseGoods = findViewById(R.id.rv_chooseGoods);
        kucunGoodsAdapter = new KucunGoodsAdapter(this, null);
        rv_chooseGoods.setLayoutManager(new LinearLayoutManager(this));
        rv_chooseGoods.setAdapter(kucunGoodsAdapter);
        // Loads the user's inventory for the picker, and onReadGoodListSuccess puts it into
        // kucunGoodsAdapter. The same request is repeated in onResume and after onRemoveSuccess.
        mPresenter.readGoodList(SharedPrefsUtil.getValue("userId", ""));

        kucunGoodsAdapter.setSetGood(new KucunGoodsAdapter.setGood() {
            @Override
            public void settingGood(int position, String id, String goodName, String price) {
                // A good is appended only if its id is not already in list, so tapping the same
                // good twice leaves one entry. A null list is replaced with a new empty one before
                // the add.
                boolean chosen = false;
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        if (id.equals(list.get(i).getId())) {
                            chosen = true;
                        }
                    }
                } else {
                    list = new ArrayList<>();
                }
                if (!chosen) {
                    VideoKucunDate.DataBean dataBean = new VideoKucunDate.DataBean();
                    dataBean.setId(id);
                    dataBean.setName(goodName);
                    dataBean.setPrice(price);
                    list.add(dataBean);
                    goodsVideoAdapter.setData(list);
                }

            }
        });
        list=goodsVideoAdapter.getData();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the inventory each time the screen resumes.
        mPresenter.readGoodList(SharedPrefsUtil.getValue("userId", ""));
    }

    @Override
    protected PublicPresent createPresenter() {
        return new PublicPresent();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.choose_goods:
                // A single button toggles the picker panel: it hides the panel if it is currently
                // shown and shows it otherwise.
                if (kc_goods.isShown()) {
                    kc_goods.setVisibility(View.GONE);
                } else {
                    kc_goods.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.choose_videocover:
                // The request code and media type must be set before chooseStytle, because the
                // builder reads both fields when it launches.
                CHOOSE_REQUEST = 1008;
                chooseMode = PictureMimeType.ofImage();
                chooseStytle();
                break;
            case R.id.input_LiveTile://上传视频
                CHOOSE_REQUEST = 1009;
                chooseMode = PictureMimeType.ofVideo();
                chooseStytle();
                break;
            case R.id.release:
                // The checks run in a fixed order (title, cover, video, goods), and the first one
                // that fails shows its message and stops, so only one message appears per tap.
                if (input_videoTitle.getText().toString().trim().equals("")) {
                    Toast.makeText(mContext, "请填写标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (imgPath.equals("")) {
                    Toast.makeText(mContext, "请选择封面图", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (videoPath.equals("")) {
                    Toast.makeText(mContext, "请选择上传" + SharedPrefsUtil.getValue("videoTime", 10) + "视频", Toast.LENGTH_SHORT).show();
                    return;
                }
                String goodsIds = "";
                // Builds a comma-separated id string with no leading comma. For example, ids "3"
                // and "7" give "3,7", and a single id "5" gives "5".
                for (int i = 0; i < list.size(); i++) {
                    if (i == 0) {
                        goodsIds = goodsIds + list.get(i).getId();
                    } else {
                        goodsIds = goodsIds + "," + list.get(i).getId();
                    }
                }
                // An empty join means no goods were chosen, and publishing needs at least one.
                if (goodsIds.equals("")) {
                    Toast.makeText(mContext, "请添加宝贝", Toast.LENGTH_SHORT).show();
                    return;
                }

                mPresenter.publicVideo(SharedPrefsUtil.getValue("userId", ""), input_videoTitle.getText().toString().trim(), goodsIds, imgFile, videoFile);

                break;
        }
    }

    /**
     * Opens the gallery for a single item (at least and at most one), with cropping to a 10:16
     * ratio with a movable frame, compression of images of 100 KB and over, and videos limited to
     * the stored "videoTime" seconds. The choice comes back to onActivityResult under the current
     * CHOOSE_REQUEST.
     */
    private void chooseStytle() {
        PictureSelector.create(this)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                .setPictureWindowAnimationStyle(mWindowAnimationStyle)//自定义相册启动退出动画
                .isWeChatStyle(true)// 是否开启微信图片选择风格
                .setRecyclerAnimationMode(animationMode)// 列表动画效果
                .isWithVideoImage(true) // 是否可以同时选图片和视频
                .isMaxSelectEnabledMask(true) // select < 最大可选量 蒙层状态
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1) // 最小选择数量
                .maxVideoSelectNum(1) // 视频可以选几个
                .imageSpanCount(4)// 每行显示个数
                .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                .closeAndroidQChangeWH(true)//如果图片有旋转角度则对换宽高
                .closeAndroidQChangeVideoWH(!SdkVersionUtils.checkedAndroid_Q())// 如果视频有旋转角度则对换宽高
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)//屏幕方向 -> 所有
                .isOriginalImageControl(false)// 是否显示原图控制按钮
                .selectionMode(PictureConfig.SINGLE)// 单选
                .isSingleDirectReturn(false)//单选模式下是否直接返回
                .isPreviewImage(true)// 是否可预览图片
                .isPreviewVideo(true)// 是否可预览视频
                .isEnablePreviewAudio(true) // 是否可播放音频
                .isCamera(false)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .isEnableCrop(true)// 是否裁剪
                .isCompress(true)// 是否压缩
                .synOrAsy(false)//同步true或异步false 压缩
                .withAspectRatio(10, 16)
                .hideBottomControls(true)// 是否显示uCrop工具栏
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                .isAndroidQTransform(true)// 是否需要处理Android Q 拷贝至应用沙盒的操作
                .circleDimmedLayer(false)// 是否圆形裁剪
                .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                .showCropGrid(true)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                .videoMaxSecond(SharedPrefsUtil.getValue("videoTime", 10))//显示多少秒以内的视频or音频也可适用
                .cutOutQuality(90)// 裁剪输出质量
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(CHOOSE_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored, so the earlier cover or video stays selected.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1008) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    // Precedence for the cover path is compressed, then cropped, then original,
                    // with an Android Q sandbox copy used only when the image was neither cropped
                    // nor compressed. Trace: a cropped and compressed image takes getCompressPath,
                    // and the later checks leave it alone because isCompressed is true. An
                    // untouched image with an Android Q path ends up with that Android Q path.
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
                    // A non-null crop path wins whenever the image is not compressed, even if
                    // isCut is false.
                    if (media.getCutPath() != null && !media.isCompressed()) {
                        imgPath = media.getCutPath();
                    }
                    if (media.getAndroidQToPath() != null && !media.isCut() && !media.isCompressed()) {
                        // AndroidQ特有地址
                        imgPath = media.getAndroidQToPath();
                    }
                    RequestOptions options = new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.roompicture)
                            .diskCacheStrategy(DiskCacheStrategy.ALL);     //缓存所有版本的图像;

                    Glide.with(this)
                            .load((PictureMimeType.isContent(imgPath) && !media.isCut() && !media.isCompressed()) ? Uri.parse(imgPath) : imgPath)
                            .apply(options)
                            .into(choose_videocover);
                    imgFile = new File(imgPath);
                }

            } else if (requestCode == 1009) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(0);
                    // The video path prefers the Android Q sandbox copy when there is one,
                    // otherwise the gallery path.
                    if (media.getPath() != null) {
                        videoPath = media.getPath();
                    }
                    if (media.getAndroidQToPath() != null) {
                        // AndroidQ特有地址
                        videoPath = media.getAndroidQToPath();
                    }
                    // Uses the same preference as videoPath, except that an empty Android Q path
                    // also falls back to getPath.
                    videoFile = new File(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                    // Shows the marker that indicates a video has been chosen.
                    if_choose_video.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSetFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSetSuccess(NullResult result) {
        Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onGetListSuccess(KucunDate date) {
    }

    @Override
    public void onReadGoodListSuccess(ReadGoodsListDate date) {
        // The inventory response feeds only the picker list. The chosen-goods list is not
        // replaced.
        kucunGoodsAdapter.setData(date.getData());
    }

    @Override
    public void onRemoveSuccess(NullResult result) {
        // Re-fetches the inventory after a successful removal so that the picker matches the
        // server.
        mPresenter.readGoodList(SharedPrefsUtil.getValue("userId", ""));
    }
}
