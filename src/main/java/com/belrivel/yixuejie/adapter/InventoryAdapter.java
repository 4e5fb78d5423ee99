/*
 * Lists stock goods in the live_popup_inventory_list rows, showing the picture, title and
 * quantity. Tapping a row reports it to the callback registered through setClick, which must be
 * set before any tap. The callback receives the goods id and quantity as strings, plus the title
 * and picture url.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.view.View;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.KucunDate;

import java.util.List;

/**
 * 库存商品列表
 */

public class InventoryAdapter extends BaseRecyclerAdapter<KucunDate.DataBean> {
    click click;

    public void setClick(InventoryAdapter.click click) {
        this.click = click;
    }

    public interface click {
        void click(String id,String count,String title, String url);
    }

    public InventoryAdapter(Context context, List<KucunDate.DataBean> mDatas) {
        super(context, mDatas, R.layout.live_popup_inventory_list);
    }

    @Override
    public void convert(BaseViewHolder holder, final KucunDate.DataBean item) {
        holder.setImageByGlide(mContext, R.id.list_inventory_avator, item.getPicUrl());
        holder.setText(R.id.list_inventory_name, item.getTitle());
        // The quantity is concatenated with an empty string so that setText gets text; a quantity
        // of 12 shows as 12.
        holder.setText(R.id.list_inventory_count, item.getNumber() + "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row is the tap target. The values come from the item passed in at bind
                // time, through the final parameter.
                click.click(item.getGoods_id() + "", item.getNumber() + "", item.getTitle(), item.getPicUrl());

            }
        });

    }
}
