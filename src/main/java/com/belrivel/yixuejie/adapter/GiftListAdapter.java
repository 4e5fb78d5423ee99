/*
 * Fills each row of item_gift_list from one ranked user entry: rank number, avatar, amount and
 * nickname. The item's status code then picks which of two text views to show. Status 1 shows only
 * the play view. Status 2 and 3 show the follow view, with a followed or follow label. Any other
 * status hides both.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.BandDanDate;

import java.util.List;

public class GiftListAdapter extends BaseRecyclerAdapter<BandDanDate.DataBean.ListBean> {

    public GiftListAdapter(Context context, List<BandDanDate.DataBean.ListBean> mDatas) {
        super(context, mDatas, R.layout.item_gift_list);
    }

    @Override
    public void convert(BaseViewHolder holder, BandDanDate.DataBean.ListBean item) {
        // The rank is the holder's int tag plus one, summed before the string is appended, so tag
        // 0 shows 1.
        holder.setText(R.id.tv_num, (holder.getTag() + 1) + "");
        holder.setImageByGlide(mContext, R.id.iv, item.getAvatar(),-1);
        holder.setText(R.id.tv_price, item.getT_price());
        holder.setText(R.id.tv_name, item.getNickname());
        TextView play = holder.itemView.findViewById(R.id.tv_play);
        TextView fellow = holder.itemView.findViewById(R.id.tv_fellow);
        if (item.getStatus() == 1) {
            play.setVisibility(View.VISIBLE);
            fellow.setVisibility(View.GONE);
        } else {
            if (item.getStatus() == 2) {
                play.setVisibility(View.GONE);
                fellow.setVisibility(View.VISIBLE);
                fellow.setText("已关注");
            } else if (item.getStatus() == 3) {
                play.setVisibility(View.GONE);
                fellow.setVisibility(View.VISIBLE);
                fellow.setText("+关注");
            } else {
                // Every branch sets both visibilities, so a recycled row never keeps the previous
                // item's views. An unknown status such as 0 hides both.
                play.setVisibility(View.GONE);
                fellow.setVisibility(View.GONE);
            }
        }
        // setOnClickListener replaces the listener from this view's previous bind, so handlers do
        // not pile up on a recycled row.
        fellow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }
}
