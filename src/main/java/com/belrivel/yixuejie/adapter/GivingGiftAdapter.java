/*
 * Fills each row of item_givinggift_list from one received-gift record, in the same way as the
 * sold-goods list. It shows the picture through the holder's Glide helper and the title, then
 * concatenated lines for the count received, the total amount and the expected commission.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.GetListDate;

import java.util.List;

public class GivingGiftAdapter extends BaseRecyclerAdapter<GetListDate.DataBean.ListBean> {


    public GivingGiftAdapter(Context context, List<GetListDate.DataBean.ListBean> mDatas) {
        super(context, mDatas, R.layout.item_givinggift_list);
    }

    @Override
    public void convert(BaseViewHolder holder, GetListDate.DataBean.ListBean item) {

        holder.setImageByGlide(mContext, R.id.gift_avator, item.getPicUrl());
        holder.setText(R.id.gifts_name, item.getTitle());
        // The count is appended without formatting, so 5 shows as 共收到5份.
        holder.setText(R.id.total_giftcount, "共收到" + item.getTotal_salenum()+"份");
        holder.setText(R.id.total_giftmoney, "总金额" + item.getTotal_price()+"元");
        // The commission is shown with no unit suffix.
        holder.setText(R.id.total_giftcommission,"预计佣金"+item.getTotal_yongjin());
    }
}
