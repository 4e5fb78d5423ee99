/*
 * Shows the current user's income screen. Name and avatar come from shared preferences, and three
 * tabs (goods income, gift income, overall ranking) sit over a ViewPager of matching fragments.
 * Selecting a tab retitles the screen and asks BandDanPresent for that tab's data. The first two
 * tabs use the stored liveId; the ranking uses userId and roomId. All three success callbacks
 * write the returned all_price total into live_currency, so the figure shown is from whichever
 * response arrived last. The "type" intent extra picks the starting tab.
 */
package com.belrivel.yixuejie.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.adapter.AnchorIncomeFragmentAdapter;
import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.SellListDate;
import com.belrivel.yixuejie.contract.BandDanView;
import com.belrivel.yixuejie.fragment.CargoIncomeFragment;
import com.belrivel.yixuejie.fragment.GiftGivingIncomeFragment;
import com.belrivel.yixuejie.fragment.TotalProductionRankingFragment;
import com.belrivel.yixuejie.present.BandDanPresent;

import java.util.ArrayList;
import java.util.List;

public class GiftlistActivity extends BaseRxActivity<BandDanPresent> implements BandDanView.View, View.OnClickListener {

    private AnchorIncomeFragmentAdapter frameadapter;
    private TextView tv_title;
    private TextView live_currency;
    /**
     * The order of the fragments fixes tab positions 0 to 2, which the listener and the icon and
     * text calls rely on.
     */
    private List<Fragment> list = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewpager;

    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        return R.layout.activity_giftlist;
    }

    @Override
    protected void initResView() {
        findViewById(R.id.giftlist_back).setOnClickListener(this);
        live_currency = findViewById(R.id.live_currency);
        tv_title = findViewById(R.id.tv_title);
        TextView anchor_name = findViewById(R.id.anchor_name);
        anchor_name.setText(SharedPrefsUtil.getValue("userName", ""));
        ImageView anchor_avatar = findViewById(R.id.anchor_avatar);
        Glide.with(this).load(SharedPrefsUtil.getValue("userImg", ""))
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(anchor_avatar);

        tabLayout = findViewById(R.id.tablayout);
        viewpager = findViewById(R.id.viewpager);

        list.add(new CargoIncomeFragment());
        list.add(new GiftGivingIncomeFragment());
        list.add(new TotalProductionRankingFragment());

        frameadapter = new AnchorIncomeFragmentAdapter(getSupportFragmentManager(), list);
        viewpager.setAdapter(frameadapter);
        // setupWithViewPager creates one tab per adapter page, so getTabAt(0), getTabAt(1) and
        // getTabAt(2) only work while all three fragments are added.
        tabLayout.setupWithViewPager(viewpager);
        tabLayout.getTabAt(0).setIcon(R.mipmap.people);
        tabLayout.getTabAt(1).setIcon(R.mipmap.gift);
        tabLayout.getTabAt(2).setIcon(R.mipmap.tv);

        // Texts are set after setupWithViewPager, which fills the tabs from the adapter's page
        // titles.
        tabLayout.getTabAt(0).setText("今日带货收益");
        tabLayout.getTabAt(1).setText("今日送礼收益");
        tabLayout.getTabAt(2).setText("查看总排行榜");

        // "0" opens tab 0 and "1" opens tab 1. Any other value leaves the pager on page 0. The
        // extra must be present, since equals is called on it.
        if (getIntent().getStringExtra("type").equals("0")) {
            viewpager.setCurrentItem(0);
        } else if (getIntent().getStringExtra("type").equals("1")) {
            viewpager.setCurrentItem(1);
        }

        // Maps each tab position to a title and a request. The titles match the tab texts set
        // above.
        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    tv_title.setText("今日带货收益");
                    mPresenter.Sell(SharedPrefsUtil.getValue("liveId",""));
                } else if (tab.getPosition() == 1) {
                    tv_title.setText("今日送礼收益");
                    mPresenter.Get(SharedPrefsUtil.getValue("liveId",""));
                } else if (tab.getPosition() == 2) {
                    tv_title.setText("查看总排行榜");
                    mPresenter.bangdan(SharedPrefsUtil.getValue("userId", ""), SharedPrefsUtil.getValue("roomId", ""));
                }
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
            // Reselecting does nothing, so tapping the current tab does not reload its figure.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
        tabLayout.addOnTabSelectedListener(listener);
        // The start tab was selected before the listener was added, so its request is made here.
        listener.onTabSelected(tabLayout.getTabAt(tabLayout.getSelectedTabPosition()));

    }

    @Override
    protected BandDanPresent createPresenter() {
        return new BandDanPresent();
    }

    @Override
    public void onSetFail(String error) {
        showToast(error);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.giftlist_back) {
            finish();
        }
    }

    @Override
    public void onBangDanSuccess(BandDanDate bean) {
        // Example: an all_price of 120 is shown as "120直播币". The other two callbacks format their
        // value the same way.
        live_currency.setText(bean.getData().getAll_price() + "直播币");
    }

    @Override
    public void onSellListSuccess(SellListDate bean) {
        live_currency.setText(bean.getData().getAll_price() + "直播币");
    }

    @Override
    public void onGetListSuccess(GetListDate bean) {
        live_currency.setText(bean.getData().getAll_price() + "直播币");
    }

}
