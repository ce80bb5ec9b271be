/*
 * Adapter for a horizontal strip of short-video tiles, where each NewsBean shows its cover and
 * title. setItems appends a trailing placeholder bean, which binds as a "more" tile and reports
 * its own view type. NewsCompositeAdapter builds a new one each time it binds a short-video row.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.util.List;

public final class LikesShortVideoAdapter extends BaseHeaderFooterAdapter {

    /**
     * Holder whose four view fields are filled by ButterKnife.bind in the constructor.
     */
    class ShortVideoViewHolder extends BaseViewHolder {
        @BindView(R.id.fl_bottom)
        FrameLayout flBottom;
        @BindView(R.id.iv_more)
        TextView ivMore;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.video_cover)
        MCImageView videoCover;

        ShortVideoViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public LikesShortVideoAdapter(Context context) {
        super(context);
    }

    @Override
    protected final BaseViewHolder createItemHolder(ViewGroup viewGroup, int i) {
        // The view type i is ignored here. The placeholder and normal tiles share one layout and
        // differ only in the visibilities set in bindItem.
        return new ShortVideoViewHolder(inflateItemView(R.layout.list_item_likes_short_video, viewGroup));
    }

    @Override
    protected final void bindItem(BaseViewHolder baseViewHolder, Object obj) {
        ShortVideoViewHolder shortVideoViewHolder = (ShortVideoViewHolder) baseViewHolder;
        NewsBean newsBean = (NewsBean) obj;
        shortVideoViewHolder.videoCover.setImageURI(newsBean.getCoverUrl());
        shortVideoViewHolder.tvVideoTitle.setText(newsBean.getTitle());
        // An item with id -1 is the trailing "more" tile
        if (newsBean.getId() == -1) {
            // The cover keeps its space while the bottom bar collapses.
            shortVideoViewHolder.ivMore.setVisibility(View.VISIBLE);
            shortVideoViewHolder.videoCover.setVisibility(View.INVISIBLE);
            shortVideoViewHolder.flBottom.setVisibility(View.GONE);
            return;
        }
        // Holders are recycled, so a normal tile must undo the visibilities that a former
        // placeholder set.
        shortVideoViewHolder.ivMore.setVisibility(View.GONE);
        shortVideoViewHolder.videoCover.setVisibility(View.VISIBLE);
        shortVideoViewHolder.flBottom.setVisibility(View.VISIBLE);
    }

    @Override
    public final int getItemViewType(int i) {
        // With no data, the base class decides the type, since getItem would have nothing to read.
        if (getDataCount() == 0) {
            return super.getItemViewType(i);
        }
        if (((NewsBean) getItem(i)).getId() == -1) {
            // 1001 sets the placeholder apart from the types the base class returns.
            return 1001;
        }
        return super.getItemViewType(i);
    }

    @Override
    public final void setItems(List list) {
        // Append the "more" placeholder unless it is already there
        if (((NewsBean) list.get(list.size() - 1)).getId() != -1) {
            list.add(new NewsBean());
        }
        super.setItems(list);
    }
}
