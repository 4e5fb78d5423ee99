/*
 * Renders one line per ListPeople entry in item_video_info rows, made of an optional colored name
 * followed by an info text. The name view is hidden when the name is the empty string and shown
 * otherwise.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.ListPeople;

import java.util.List;

public class VideoInfoAdapter extends BaseRecyclerAdapter<ListPeople> {


    public VideoInfoAdapter(Context context, List<ListPeople> mDatas) {
        super(context, mDatas, R.layout.item_video_info);
    }

    @Override
    public void convert(BaseViewHolder holder, ListPeople item) {
        TextView name = holder.itemView.findViewById(R.id.tv_text);
        // Visibility is set in both branches, so a recycled row that hid its name shows it again
        // for a named item. The name must not be null, because equals is called on it.
        if (item.getName().equals("")){
            name.setVisibility(View.GONE);
        }else {
            name.setVisibility(View.VISIBLE);
        }
        // Text and color are set even when the view is hidden, so the view always holds the
        // current item's values.
        name.setText(item.getName());
        name.setTextColor(item.getColor());
        holder.setText(R.id.tv_info, item.getInfo());

    }

}
