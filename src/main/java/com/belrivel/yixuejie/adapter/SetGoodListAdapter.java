/*
 * Lets the user edit the normal and member price of each product attribute in rv_list_getgoods
 * rows. Each bind fills the attribute label and both price fields. It then adds one text watcher
 * per field, whose afterTextChanged writes the text back into the item and reports it, with the
 * row position, to the matching callback. Each watcher is kept in its field's view tag, so the
 * next bind of that recycled view can find it and remove it. Both setChangeMoney and
 * setChangeVipMoney must be called before any price is edited.
 */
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
    /**
     * Set through setChangeMoney; every normal-price edit calls it.
     */
    changeMoney changeMoney;
    /**
     * Set through setChangeVipMoney; every member-price edit calls it.
     */
    changeVipMoney changeVipMoney;

    public void setChangeMoney(SetGoodListAdapter.changeMoney changeMoney) {
        this.changeMoney = changeMoney;
    }

    public void setChangeVipMoney(SetGoodListAdapter.changeVipMoney changeVipMoney) {
        this.changeVipMoney = changeVipMoney;
    }

    public interface changeMoney {
        void changeMoney(int position, String money);
    }

    public interface changeVipMoney {
        void changeVipMoney(int position, String money);
    }

    public SetGoodListAdapter(Context context, List<ChooseListGoodDate.DataBean.AttrBean> mDatas) {
        super(context, mDatas, R.layout.rv_list_getgoods);
    }

    @Override
    public void convert(BaseViewHolder holder, ChooseListGoodDate.DataBean.AttrBean item) {
        // A recycled row view still holds the watchers of its last bind. They are removed before
        // the prices are filled, and the new ones added after, so no watcher reports the
        // prefilled values.
        EditText priceEt = holder.itemView.findViewById(R.id.live_price);
        EditText vipEt = holder.itemView.findViewById(R.id.live_member_price);
        // The view tags of these EditTexts must hold only their watcher, because anything else
        // stored there would fail the TextWatcher cast.
        priceEt.removeTextChangedListener((TextWatcher) priceEt.getTag());
        vipEt.removeTextChangedListener((TextWatcher) vipEt.getTag());
        holder.setText(R.id.attr_id, item.getAttribute());
        // Filling the fields here, after removal and before the new watchers are added, means the
        // prefilled text is not echoed back to the callbacks.
        holder.setText(R.id.live_price, item.getLive_price());
        holder.setText(R.id.live_member_price, item.getLive_member_price());
        TextWatcher priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends the current price text. The item
                // keeps it too, for the next bind. setChangeMoney must be called before editing.
                item.setLive_price(s.toString());
                // The position comes from the holder's tag when the edit happens, so it follows
                // whatever row the view is bound to at that moment.
                changeMoney.changeMoney(holder.getTag(), s.toString());

            }
        };
        priceEt.addTextChangedListener(priceWatcher);
        // Without this tag, the next bind could not remove this watcher. The old watcher would
        // then keep writing edits into an item this view no longer shows.
        priceEt.setTag(priceWatcher);
        TextWatcher vipWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The member price follows the same path as the normal price: it is stored in the
                // item for the next bind, then sent to changeVipMoney.
                item.setLive_member_price(s.toString());
                changeVipMoney.changeVipMoney(holder.getTag(), s.toString());

            }
        };
        vipEt.addTextChangedListener(vipWatcher);
        vipEt.setTag(vipWatcher);

    }
}
