/*
 * Fills each row of item_cargoincome_list from one sold-goods record. It shows the picture through
 * the holder's Glide helper and the title, then builds three text lines by string concatenation:
 * quantity sold, total amount and expected commission.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.SellListDate;

import java.util.List;

public class CargoIncomeAdapter extends BaseRecyclerAdapter<SellListDate.DataBean.ListBean> {


    public CargoIncomeAdapter(Context context, List<SellListDate.DataBean.ListBean> mDatas) {
        super(context, mDatas, R.layout.item_cargoincome_list);
    }

    @Override
    public void convert(BaseViewHolder holder, SellListDate.DataBean.ListBean item) {

        holder.setImageByGlide(mContext, R.id.goods_avator, item.getPicUrl());
        holder.setText(R.id.goods1_name, item.getTitle());
        // The count is appended without formatting, so a count of 3 shows as 共售出3份.
        holder.setText(R.id.total_count, "共售出" + item.getTotal_salenum()+"份");
        holder.setText(R.id.total_money, "总金额" + item.getTotal_price()+"元");
        // Unlike the two lines above, the commission gets no unit suffix after the number.
        holder.setText(R.id.total_commission,"预计佣金"+item.getTotal_yongjin());
    }
}
