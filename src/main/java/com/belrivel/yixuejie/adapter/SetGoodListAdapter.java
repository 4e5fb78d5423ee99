package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.ChooseListGoodDate;

import java.util.List;

/**
 * 设置商品价格
 */

public class SetGoodListAdapter extends BaseRecyclerAdapter<ChooseListGoodDate.DataBean.AttrBean> {
    changeMoney changeMoney;
    changeVipMoney changeVipMoney;

    public void setChangeMoney(SetGoodListAdapter.changeMoney changeMoney) {
        this.changeMoney = changeMoney;
    }

    public void setChangeVipMoney(SetGoodListAdapter.changeVipMoney changeVipMoney) {
        this.changeVipMoney = changeVipMoney;
    }

    /**
     * Both callbacks get the row's holder tag and the full edited text, which may be empty after
     * the field is cleared.
     */
    public interface changeMoney {
        void changeMoney(int size, String money);
    }

    public interface changeVipMoney {
        void changeVipMoney(int size, String money);
    }

    public SetGoodListAdapter(Context context, List<ChooseListGoodDate.DataBean.AttrBean> mDatas) {
        super(context, mDatas, R.layout.rv_list_getgoods);
    }

    @Override
    public void convert(BaseViewHolder holder, ChooseListGoodDate.DataBean.AttrBean item) {
        // Prices are filled before the watchers below are added, so these watchers do not report
        // the prefilled values.
        holder.setText(R.id.attr_id, item.getAttribute());
        holder.setText(R.id.live_price, item.getLive_price());
        holder.setText(R.id.live_member_price, item.getLive_member_price());
        EditText priceEt = holder.itemView.findViewById(R.id.live_price);
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends the current price text.
                // setChangeMoney must be called before editing.
                changeMoney.changeMoney(holder.getTag(), s.toString());

            }
        });
        EditText vipEt = holder.itemView.findViewById(R.id.live_member_price);
        vipEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Works like the price watcher, but for the member price. setChangeVipMoney must
                // be called before editing.
                changeVipMoney.changeVipMoney(holder.getTag(), s.toString());

            }
        });

    }
}
