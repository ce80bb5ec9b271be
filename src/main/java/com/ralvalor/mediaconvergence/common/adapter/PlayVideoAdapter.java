/*
 * Binds short-video items into full-screen pages and routes taps on a page to itemActionListener.
 * bindItem stores the NewsBean as the page view's tag and fills in the cover and the like state.
 * The holder's click handlers are set once, when the holder is built, and read the position tag at
 * tap time, so a recycled holder always acts on the item it currently shows.
 */
package com.ralvalor.mediaconvergence.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.BaseHeaderFooterAdapter;
import com.ralvalor.mediaconvergence.adapter.BaseViewHolder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.util.List;

/**
 * One short video per page (PlayVideoFragment): the cover over a FrameLayout that takes the shared
 * player. Each page view carries its NewsBean as its tag, which the fragment reads to play it.
 */
public class PlayVideoAdapter extends BaseHeaderFooterAdapter<NewsBean, BaseViewHolder> {

    public OnItemActionListener itemActionListener;

    public PlayVideoAdapter(Context context) {
        super(context);
    }

    public void setData(List<NewsBean> list) {
        setItems(list);
    }

    /**
     * Redraws the page at a data position; the payload ("refresh") leads to a full bind.
     */
    public void refreshItem(int position, String payload) {
        // position is a data position, the same kind that is passed to onLike and onShare.
        notifyItemPayload(position, payload);
    }

    @Override
    protected BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        return new PlayVideoViewHolder(inflateItemView(R.layout.list_item_play_video, parent));
    }

    @Override
    protected void bindItem(BaseViewHolder holder, NewsBean item) {
        PlayVideoViewHolder viewHolder = (PlayVideoViewHolder) holder;
        viewHolder.itemView.setTag(item);
        viewHolder.cover.setImageURI(item.getCoverUrl());
        // The like view is selected only when isLike is 1; any other value shows as not liked.
        viewHolder.like.setSelected(item.getIsLike() == 1);
        viewHolder.like.setText(String.valueOf(item.getLikeCount()));
    }

    public interface OnItemActionListener {
        void onLike(boolean isLike, int position);

        void onShare(int position);

        void onPauseRequested();
    }

    /**
     * Finds the cover and like views once, so later binds only update them.
     */
    final class PlayVideoViewHolder extends BaseViewHolder {
        final MCImageView cover;
        final TextView like;

        PlayVideoViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.mc_video_cover);
            like = itemView.findViewById(R.id.tv_like);
            // like and share act on the page's data position, kept in the tag at bind time
            like.setOnClickListener(v -> itemActionListener.onLike(!v.isSelected(), (int) itemView.getTag(R.id.tag_position)));
            itemView.findViewById(R.id.tv_share).setOnClickListener(v -> itemActionListener.onShare((int) itemView.getTag(R.id.tag_position)));
            // A tap on the playing page asks the fragment to pause.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemActionListener != null) {
                        itemActionListener.onPauseRequested();
                    }
                }
            });
        }
    }
}
