/*
 * Wraps a row view. Its helpers find a child by id and either set its text or load a URL into it
 * with Glide. It also carries the row position that BaseRecyclerAdapter writes on each bind.
 */
package com.belrivel.yixuejie.base.recyclerview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

public class BaseViewHolder extends RecyclerView.ViewHolder {
    private int mTag;

    public BaseViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Package-private, so only code in this package, such as the adapter, can change the stored
     * position.
     */
    void setTag(int tag) {
        mTag = tag;
    }

    public int getTag() {
        return mTag;
    }

    public void setText(int viewId, String text) {
        ((TextView) itemView.findViewById(viewId)).setText(text);
    }

    public void setImageByGlide(Context context, int viewId, String url) {
        setImageByGlide(context, viewId, url, -1);
    }

    /**
     * placeholder is a drawable id, or -1 for none.
     */
    public void setImageByGlide(Context context, int viewId, String url, int placeholder) {
        RequestBuilder<Drawable> builder = Glide.with(context).load(url);
        // Any value not above zero loads with no placeholder. That covers the default -1 and also
        // 0.
        if (placeholder > 0) {
            builder = builder.placeholder(placeholder);
        }
        builder.into((ImageView) itemView.findViewById(viewId));
    }
}
