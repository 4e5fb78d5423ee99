/*
 * Shows goods in rv_kucungoods_list rows with the title and the live price prefixed by ¥：. Tapping
 * a row passes its position, id, title and price to the callback set through setSetGood. That
 * callback must be set before any tap, since the click calls the field directly.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.ReadGoodsListDate;

import java.util.List;

public class KucunGoodsAdapter extends BaseRecyclerAdapter<ReadGoodsListDate.DataBean> {
    /**
     * Null until setSetGood is called.
     */
    setGood setGood;

    public void setSetGood(KucunGoodsAdapter.setGood setGood) {
        this.setGood = setGood;
    }

    public interface setGood {
        void settingGood(int position, String id, String name, String price);

    }

    public KucunGoodsAdapter(Context context, List<ReadGoodsListDate.DataBean> mDatas) {
        super(context, mDatas, R.layout.rv_kucungoods_list);
    }

    @Override
    public void convert(BaseViewHolder holder, final ReadGoodsListDate.DataBean item) {
        holder.setText(R.id.kucungoods_name, item.getTitle());
        holder.setText(R.id.kucungoods_price, "¥：" + item.getLive_price());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder's tag at tap time. The price is passed as
                // the raw live price, without the ¥： prefix shown on screen.
                setGood.settingGood(holder.getTag(), item.getId() + "", item.getTitle(), item.getLive_price());
                Log.d("TAG", "点击了id为：" + item.getId() + "商品");
            }
        });
    }
}
