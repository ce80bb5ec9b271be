/*
 * Shows short video news items as a cover image and title, leaving header, footer and position
 * handling to BaseHeaderFooterAdapter. It extends the base with raw types, so items arrive as
 * Object and are cast to NewsBean when bound.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

public final class ShortVideoAdapter extends BaseHeaderFooterAdapter {
    public ShortVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected final BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // Every item view type gets the same layout.
        return new ShortVideoViewHolder(inflateItemView(R.layout.list_item_short_video, parent));
    }

    @Override
    protected final void bindItem(BaseViewHolder viewHolder, Object item) {
        ShortVideoViewHolder holder = (ShortVideoViewHolder) viewHolder;
        // Any item that is not a NewsBean throws ClassCastException here.
        NewsBean news = (NewsBean) item;
        holder.videoCover.setImageURI(news.getCoverUrl());
        holder.tvVideoTitle.setText(news.getTitle());
    }

    class ShortVideoViewHolder extends BaseViewHolder {
        @BindView(R.id.video_cover)
        MCImageView videoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;

        ShortVideoViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through
            // ShortVideoAdapter$ShortVideoViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
