/*
 * Shows live-room comments in item_video_talk rows, each with the commenter's avatar, nickname and
 * message text. The like icon in the layout is hidden on every bind.
 */
package com.belrivel.yixuejie.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrivel.yixuejie.R;
import com.belrivel.yixuejie.base.recyclerview.BaseRecyclerAdapter;
import com.belrivel.yixuejie.base.recyclerview.BaseViewHolder;
import com.belrivel.yixuejie.bean.ZhiboTalkList;

import java.util.List;

/**
 * 直播间评论
 */
public class VideoTalkAdapter extends BaseRecyclerAdapter<ZhiboTalkList.DataBean> {


    public VideoTalkAdapter(Context context, List<ZhiboTalkList.DataBean> mDatas) {
        super(context, mDatas, R.layout.item_video_talk);
    }

    @Override
    public void convert(BaseViewHolder holder, ZhiboTalkList.DataBean item) {

        holder.setImageByGlide(mContext, R.id.iv, item.getAvatar(), -1);
        holder.setText(R.id.tv_name, item.getNickname());
        // The message text comes from getMessageX, not from a field named message.
        holder.setText(R.id.tv_info, item.getMessageX());
        ImageView zan = holder.itemView.findViewById(R.id.iv_zan);
        // This is set on every bind with no condition, so no row in this list ever shows the like
        // icon.
        zan.setVisibility(View.GONE);
    }
}
