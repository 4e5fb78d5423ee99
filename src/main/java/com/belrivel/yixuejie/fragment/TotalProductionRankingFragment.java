/*
 * Shows the bangdan ranking for the current room. initResView reads userId and roomId from shared
 * preferences, calls bangdan with both, and onBangDanSuccess fills a GiftListAdapter. Unlike the
 * two sibling ranking fragments, which pass only liveId, this one needs two stored keys. The Get
 * and Sell callbacks stay empty; only bangdan is requested.
 */
package com.belrivel.yixuejie.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.runa.rsupport.base.fragment.BaseRxFragment;
import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.adapter.GiftListAdapter;
import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.SellListDate;
import com.belrivel.yixuejie.contract.BandDanView;
import com.belrivel.yixuejie.present.BandDanPresent;

/**
 * 总产码量排行
 */
public class TotalProductionRankingFragment extends BaseRxFragment<BandDanPresent> implements BandDanView.View{

    private RecyclerView rv;
    private GiftListAdapter adapter;
    private ImageView iv_zhanwei;

    @Override
    protected int bindLayoutID() {
        return R.layout.fragment_total_production_ranking;
    }

    @Override
    protected BandDanPresent createPresenter() {
        return new BandDanPresent();
    }

    @Override
    protected void initResView(View view) {
        iv_zhanwei = view.findViewById(R.id.iv_zhanwei);
        rv = view.findViewById(R.id.rv);
        adapter = new GiftListAdapter(getContext(), null);
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        // Sent last so that the placeholder, list and adapter already exist when the reply
        // arrives. The argument order is user id, then room id, as the contract declares.
        mPresenter.bangdan(SharedPrefsUtil.getValue("userId", ""),SharedPrefsUtil.getValue("roomId","")) ;
    }

    @Override
    public void onSetFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBangDanSuccess(BandDanDate date) {
        // A size above 0 swaps the placeholder for the list and hands the adapter the items. A
        // size of 0 reverses the visibility and leaves the adapter unchanged.
        if(date.getData().getList().size()>0) {
            iv_zhanwei.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            adapter.setData(date.getData().getList());
        }else{
            iv_zhanwei.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetListSuccess(GetListDate date) {

    }

    @Override
    public void onSellListSuccess(SellListDate date) {

    }
}
