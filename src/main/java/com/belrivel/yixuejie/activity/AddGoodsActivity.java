/*
 * Lets a user set live-stream stock, a purchase limit and prices for one goods item, named by the
 * "goods_id" intent extra, and submits them through SetGoodsPresenter. On start it asks the
 * presenter to read the goods. The read callback then picks the mode stored in type. Goods with
 * attributes get mode 1: their rows appear in a RecyclerView, and row edits are written into a
 * MoneyBean list. Goods without attributes get mode 0, with the single price fields prefilled.
 * Confirm validates the inputs and calls setGood in mode 0 or setGood2 with an attribute price
 * string in mode 1. Either success callback closes the screen.
 */
package com.belrivel.yixuejie.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.runa.rsupport.base.activity.BaseRxActivity;
import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.adapter.SetGoodListAdapter;
import com.belrivel.yixuejie.bean.ChooseListGoodDate;
import com.belrivel.yixuejie.bean.MoneyBean;
import com.belrivel.yixuejie.bean.SetGoodsDate;
import com.belrivel.yixuejie.contract.SetGoodsView;
import com.belrivel.yixuejie.present.SetGoodsPresenter;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsActivity extends BaseRxActivity<SetGoodsPresenter> implements SetGoodsView.View, View.OnClickListener {

    ImageView set_goodcover;
    EditText set_inventory;
    EditText set_quantity;
    EditText live_price;
    EditText live_member_price;
    private LinearLayoutManager manager;
    private RecyclerView rv_getGoods;
    private SetGoodListAdapter adapter;
    String money = "";
    String vipMoney = "";
    /**
     * Mode set by onReadGoodByIdSuccess: 0 for one price pair, 1 for per-attribute prices. It
     * stays 0 until that response arrives, so confirm takes the single-price path before then.
     */
    int type = 0;
    /**
     * One MoneyBean per attribute, in the same order as the adapter rows, so a row position
     * indexes it directly. It is null until goods with attributes have been read.
     */
    private List<MoneyBean> list;
    /**
     * Bracketed list of per-attribute price objects, built on confirm and passed to setGood2.
     */
    private String attrTrue;

    @Override
    protected int bindLayoutID() {
        ImmersionBar.with(this)
                .reset()
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .init();
        return R.layout.activity_add_goods;
    }

    @Override
    protected void initResView() {
        set_goodcover = findViewById(R.id.set_goodcover);
        set_inventory = findViewById(R.id.set_inventory);
        set_quantity = findViewById(R.id.set_quantity);
        live_price = findViewById(R.id.live_price1);
        live_member_price = findViewById(R.id.live_member_price1);

        Intent intent = getIntent();

        // The read started here drives the rest of the screen: its callback fills the rows, the
        // cover image, the prices and the mode.
        mPresenter.readGoodById(intent.getStringExtra("goods_id"));

        rv_getGoods = findViewById(R.id.rv_getGoods);
        // Created with no data. Rows are set only when the read goods has attributes.
        adapter = new SetGoodListAdapter(this, null);
        manager = new LinearLayoutManager(this);
        rv_getGoods.setLayoutManager(manager);
        rv_getGoods.setAdapter(adapter);

        findViewById(R.id.add_sure).setOnClickListener(this);

        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected SetGoodsPresenter createPresenter() {
        return new SetGoodsPresenter();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_sure:

                // Limit and stock are checked in both modes. Each empty check shows a toast and
                // returns before any request is made.
                if(set_quantity.getText().toString().trim().equals("")){
                    showToast("请输入限购数量");
                    return;
                }

                if(set_inventory.getText().toString().trim().equals("")){
                    showToast("请输入直播库存");
                    return;
                }

                // Both prices are read before the mode check but are only used in mode 0. In mode
                // 1 the prices come from list.
                money = live_price.getText().toString().trim();
                vipMoney = live_member_price.getText().toString().trim();
                if (type == 0) {
                    if(live_price.getText().toString().trim().equals("")){
                        showToast("是请输入直播价");
                        return;
                    }
                    if(live_member_price.getText().toString().trim().equals("")){
                        showToast("请输入会员价");
                        return;
                    }

                    // userId comes from shared preferences and goods_id from the launch intent.
                    // The trimmed texts are sent as typed.
                    mPresenter.setGood(SharedPrefsUtil.getValue("userId", ""),
                            getIntent().getStringExtra("goods_id"),
                            set_inventory.getText().toString().trim(),
                            set_quantity.getText().toString().trim(), money, vipMoney);
                    Log.d("Bug money = ", money);
                    Log.d("Bug vipMoney = ", vipMoney);
                }
                // This is a separate if, not an else. With type 0 this block is skipped, because
                // nothing changes type between the two checks.
                if (type == 1) {

                    // Builds the per-attribute price list sent to the server
                    String attrs = "";
                    // Example: attributes (vip "8", id "3", price "10") and (vip "9", id "4",
                    // price "12") give
                    // {'live_member_price':'8','attribute_id':'3','live_price':'10'},{'live_member_price':'9','attribute_id':'4','live_price':'12'}.
                    // Only elements after the first get a leading comma.
                    for (int i = 0; i < list.size(); i++) {
                        if (i == 0) {
                            attrs = "{" + "'live_member_price':'" + list.get(i).getVipMoney() + "'," + "'attribute_id':" + "'" + list.get(i).getAttribute_id() + "'" + "," + "'live_price':" + "'" +list.get(i).getMoney()+ "'" +"}";
                        } else {
                            attrs = attrs + "," + "{" + "'live_member_price':'" + list.get(i).getVipMoney() + "'," + "'attribute_id':" + "'" + list.get(i).getAttribute_id() + "'" + "," + "'live_price':" + "'" +list.get(i).getMoney()+ "'" + "}";
                        }
                    }
                    // list is non-empty here, because type becomes 1 only when the goods has at
                    // least one attribute.
                    attrTrue = "[" + attrs + "]";
                    mPresenter.setGood2(SharedPrefsUtil.getValue("userId", ""),
                            getIntent().getStringExtra("goods_id"),
                            set_inventory.getText().toString().trim(),
                            set_quantity.getText().toString().trim(),
                            attrTrue);
                }
                break;
        }
    }

    @Override
    public void onSetFail(String error) {
        showToast(error);
        Log.e("BUG",error);
    }

    /**
     * Either success closes the screen. onSetFail keeps it open and shows the error.
     */
    @Override
    public void onSetGoodSuccess(SetGoodsDate bean) {
        finish();
    }

    @Override
    public void onSetGood2Success(SetGoodsDate bean) {
        finish();
    }

    @Override
    public void onReadGoodByIdSuccess(ChooseListGoodDate bean) {

        // With attributes, prices are edited per row. Without them, the list is hidden and the
        // shared price fields are filled from the goods.
        if (bean.getData().getAttr().size() > 0) {
            adapter.setData(bean.getData().getAttr());

            // Rebuilt on each read and seeded from the server's live prices, so rows the user
            // leaves untouched keep those values.
            list = new ArrayList<>();
            for (int i = 0; i < bean.getData().getAttr().size(); i++) {
                MoneyBean moneyBean = new MoneyBean();
                moneyBean.setMoney(bean.getData().getAttr().get(i).getLive_price());
                moneyBean.setAttribute_id(bean.getData().getAttr().get(i).getAttribute_id() + "");
                moneyBean.setVipMoney(bean.getData().getAttr().get(i).getLive_member_price());
                list.add(moneyBean);
            }
            // Row edits write into the MoneyBean at the same position. A position outside the list
            // changes nothing.
            adapter.setChangeMoney(new SetGoodListAdapter.changeMoney() {
                @Override
                public void changeMoney(int position, String text) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setMoney(text);
                        }
                    }
                }
            });
            adapter.setChangeVipMoney(new SetGoodListAdapter.changeVipMoney() {
                @Override
                public void changeVipMoney(int position, String text) {
                    for (int i = 0; i < list.size(); i++) {
                        if (i == position) {
                            list.get(i).setVipMoney(text);
                        }
                    }
                }
            });


            Glide.with(mContext).load(bean.getData().getPicUrl()).into(set_goodcover);
            // Switches confirm to the per-attribute path, which reads list. list is already filled
            // at this point.
            type = 1;
        } else {
            rv_getGoods = findViewById(R.id.rv_getGoods);
            rv_getGoods.setVisibility(View.GONE);
            findViewById(R.id.noshuxing).setVisibility(View.VISIBLE);
            Glide.with(mContext).load(bean.getData().getPicUrl()).into(set_goodcover);
            live_price.setText(bean.getData().getLive_price());
            live_member_price.setText(bean.getData().getLive_member_price());
            type = 0;
        }
    }

}
