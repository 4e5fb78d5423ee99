/*
 * Shows on-demand goods in item_goods rows with name and price, and forwards a tap on the delete
 * view to a registered callback. The callback gets the row position from the holder's tag, the
 * item's id as text, and the user id from shared preferences under userId, which defaults to an
 * empty string. setRemoveGoods must be called before any delete tap, since the click uses the
 * field directly.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cc.runa.rsupport.utils.SharedPrefsUtil;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.VideoKucunDate;

import java.util.List;

/**
 * 点播商品管理
 */

public class GoodsVideoAdapter extends BaseRecyclerAdapter<VideoKucunDate.DataBean> {
    removeGoods removeGoods;
    public void setRemoveGoods(removeGoods removeGoods) {
        this.removeGoods = removeGoods;
    }

    public interface removeGoods {
        void remove(int position,String goodsId,String loginId);
    }
    public GoodsVideoAdapter(Context context, List<VideoKucunDate.DataBean> mDatas) {
        // Reuses the stock goods list's item_goods layout, so the same view ids are bound below.
        super(context, mDatas, R.layout.item_goods);
    }

    @Override
    public void convert(BaseViewHolder holder, VideoKucunDate.DataBean item) {
        holder.setText(R.id.goods_name, item.getName());// 商品名称
        holder.setText(R.id.goods_price, "¥："+item.getPrice());// 价格
        final TextView removeGoods = holder.itemView.findViewById(R.id.remove_goods);
        removeGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the stock goods list, this sends the item's id field, read through getId,
                // as the goods id. The position comes from the holder's tag at tap time.
                GoodsVideoAdapter.this.removeGoods.remove(holder.getTag(),item.getId()+"", SharedPrefsUtil.getValue("userId", ""));
                Log.d("Bug","删除了" + holder.getTag()+"位置的商品");
            }
        });
    }

}
