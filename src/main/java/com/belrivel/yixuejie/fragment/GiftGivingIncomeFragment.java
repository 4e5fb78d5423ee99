/*
 * Shows the Get list for the current live, using the same layout as the other ranking fragments.
 * initResView reads liveId from shared preferences and calls Get, and onGetListSuccess fills a
 * GivingGiftAdapter. Failures show the failure message in a short toast. The bangdan and Sell
 * callbacks are left empty, since this fragment requests neither.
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
import com.belrivel.yixuejie.adapter.GivingGiftAdapter;
import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.SellListDate;
import com.belrivel.yixuejie.contract.BandDanView;
import com.belrivel.yixuejie.present.BandDanPresent;

/**
 * 总礼物排行
 */
public class GiftGivingIncomeFragment extends BaseRxFragment<BandDanPresent> implements BandDanView.View{

    private RecyclerView rv;
    private GivingGiftAdapter adapter;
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
        // Built with getActivity() as context, whereas the sibling fragments use the view's or the
        // fragment's context.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        adapter = new GivingGiftAdapter(getActivity(), null);
        rv = view.findViewById(R.id.rv);
        rv.setAdapter(adapter);
        rv.setLayoutManager(manager);
        mPresenter.Get(SharedPrefsUtil.getValue("liveId","")) ;
    }

    @Override
    public void onSetFail(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBangDanSuccess(BandDanDate date) {

    }

    @Override
    public void onGetListSuccess(GetListDate date) {
        // With one or more items, the list replaces the placeholder and gets the data. With none,
        // the placeholder shows and the adapter keeps whatever it held before.
        if(date.getData().getList().size() > 0) {
            iv_zhanwei.setVisibility(View.GONE);
            rv.setVisibility(View.VISIBLE);
            adapter.setData(date.getData().getList());
        }else{
            iv_zhanwei.setVisibility(View.VISIBLE);
            rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSellListSuccess(SellListDate date) {

    }
}
