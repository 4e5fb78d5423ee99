/*
 * Shows the sell list for the current live as a vertical list. On view setup it reads liveId from
 * shared preferences, asks the BandDanPresent to run Sell with it, and fills the adapter when
 * onSellListSuccess arrives. The other two success callbacks of the shared contract are left
 * empty; this fragment requests only Sell.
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
import com.belrivel.yixuejie.adapter.CargoIncomeAdapter;
import com.belrivel.yixuejie.bean.BandDanDate;
import com.belrivel.yixuejie.bean.GetListDate;
import com.belrivel.yixuejie.bean.SellListDate;
import com.belrivel.yixuejie.contract.BandDanView;
import com.belrivel.yixuejie.present.BandDanPresent;

public class CargoIncomeFragment extends BaseRxFragment<BandDanPresent> implements BandDanView.View {

    private CargoIncomeAdapter adapter;
    private RecyclerView rv_goods;
    private ImageView iv_zhanwei;

    @Override
    protected int bindLayoutID() {
        return R.layout.fragment_total_production_ranking;
    }

    @Override
    protected BandDanPresent createPresenter() {
        return new BandDanPresent();
    }

    /**
     * The placeholder image, adapter and list must be set before the request is sent, because the
     * result callback touches all three.
     */
    @Override
    protected void initResView(View view) {
        iv_zhanwei = view.findViewById(R.id.iv_zhanwei);
        LinearLayoutManager manager =new LinearLayoutManager(view.getContext());
        adapter = new CargoIncomeAdapter(view.getContext(), null);
        rv_goods = view.findViewById(R.id.rv);
        rv_goods.setAdapter(adapter);
        rv_goods.setLayoutManager(manager);
        mPresenter.Sell(SharedPrefsUtil.getValue("liveId", ""));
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

    }

    @Override
    public void onSellListSuccess(SellListDate date) {
        // A list with items hides the placeholder and shows the list; an empty one (size 0) shows
        // the placeholder and hides the list instead.
        if(date.getData().getList().size()>0) {
            iv_zhanwei.setVisibility(View.GONE);
            rv_goods.setVisibility(View.VISIBLE);
            adapter.setData(date.getData().getList());
        }else{
            iv_zhanwei.setVisibility(View.VISIBLE);
            rv_goods.setVisibility(View.GONE);
        }
    }


}
