/*
 * Lists video news rows plus refresh rows, which are items whose id is -1, and shows a
 * StatusLayout whenever the list is empty. It also tracks which row hosts the shared inline
 * player. setPlayingPosition and stopPlaying send string payloads through notifyItemPayload, and
 * bindWithPayloads turns them into view changes. It posts a ListItemEvent on EventBus when a row
 * should take the player and detaches MCPlayerView when a row should give it up. Taps on play,
 * like and share reach VideoActionListener with the row's adapter position.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.util.CountFormatter;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.ralvalor.mediaconvergence.common.widget.StatusLayout;
import com.ralvalor.mediaconvergence.event.ListItemEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class VideoNewsAdapter extends BaseHeaderFooterAdapter {
    /**
     * May be null; the holder's click methods then do nothing.
     */
    public VideoActionListener listener;
    /**
     * Data index of the row that last got addVideoView, or -1 when there is none.
     */
    public int playingPosition = -1;
    private StatusLayout statusLayout;
    /**
     * Kept apart from the base types 101 to 103 and the default type 0, so refresh rows reach
     * createItemHolder.
     */
    private int refreshViewType = 1001;

    public VideoNewsAdapter(Context context) {
        super(context);
        statusLayout = new StatusLayout(context);
        // showEmptyView is set here and never cleared in this class, so the status layout takes a
        // row whenever items is empty.
        emptyView = statusLayout;
        showEmptyView = true;
    }

    @Override
    protected final BaseViewHolder createItemHolder(ViewGroup parent, int viewType) {
        if (viewType == refreshViewType) {
            return new RefreshViewHolder(inflateItemView(R.layout.list_item_refresh, parent));
        } else {
            return new VideoNewsViewHolder(inflateItemView(R.layout.list_item_video_news, parent));
        }
    }

    @Override
    protected final void bindItem(BaseViewHolder viewHolder, Object item) {
        bindNews(viewHolder, (NewsBean) item);
    }

    private void bindNews(BaseViewHolder viewHolder, NewsBean news) {
        // The guard leaves refresh row holders unbound, since bindItem also runs for them.
        if (viewHolder instanceof VideoNewsViewHolder) {
            VideoNewsViewHolder holder = (VideoNewsViewHolder) viewHolder;
            holder.mcCover.setImageURI(news.getCoverUrl());
            holder.tvVideoTitle.setText(news.getTitle());
            // The play count is hidden when it is zero or the item type is 4. The like count is
            // also hidden for type 4.
            if (news.getPlayCount() != 0 && news.getType() != 4) {
                holder.tvPlayCount.setVisibility(View.VISIBLE);
                holder.tvPlayCount.setText(String.valueOf(news.getPlayCount()));
            } else {
                holder.tvPlayCount.setVisibility(View.GONE);
            }
            // A zero count shows the plain label instead of a number; otherwise CountFormatter
            // formats the count with the "w" argument.
            holder.tvShareCount.setText(news.getShareCount() == 0 ?
                    context.getString(R.string.share) : CountFormatter.formatCount(news.getShareCount(), "w"));
            holder.tvLikeCount.setText(news.getLikeCount() == 0 ?
                    context.getString(R.string.like) : CountFormatter.formatCount(news.getLikeCount(), "w"));
            // The selected state is on only when isLike is 1.
            holder.tvLikeCount.setSelected(news.getIsLike() == 1);
            if (news.getType() == 4) {
                holder.tvLikeCount.setVisibility(View.GONE);
            } else {
                holder.tvLikeCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List list) {
        bindWithPayloads((BaseViewHolder) viewHolder, position, list);
    }

    // Partial updates sent through notifyItemPayload
    @Override
    public final void bindWithPayloads(BaseViewHolder viewHolder, int position,
                                       List payloads) {
        // An empty payload list means a full bind, which the base turns into bindItem.
        if (payloads.size() > 0) {
            if (viewHolder instanceof VideoNewsViewHolder) {
                VideoNewsViewHolder holder = (VideoNewsViewHolder) viewHolder;
                // Payloads are read as strings, and any other string is skipped; non-video rows
                // ignore payloads altogether.
                for (String payload : ((List<String>) payloads)) {
                    switch (payload) {
                        case "addVideoView":
                            holder.tvVideoTitle.setVisibility(View.GONE);
                            holder.ivPlayStatus.setVisibility(View.GONE);
                            // The event hands subscribers the row's adapter position and its
                            // videoLayout container.
                            ListItemEvent event = new ListItemEvent();
                            event.position = holder.getAdapterPosition();
                            event.parent = holder.videoLayout;
                            EventBus.getDefault().post(event);
                            break;
                        case "removeVideoView":
                            holder.tvVideoTitle.setVisibility(View.VISIBLE);
                            holder.ivPlayStatus.setVisibility(View.VISIBLE);
                            // The player is detached and reset only when it is currently attached
                            // to some parent, so a second removeVideoView does nothing to it.
                            if (MCPlayerView.getInstance().getParent() != null) {
                                ((ViewGroup) MCPlayerView.getInstance().getParent())
                                        .removeView(MCPlayerView.getInstance());
                                MCPlayerView.getInstance().reset();
                            }
                            break;
                        case "restoreVideoView":
                            holder.tvVideoTitle.setVisibility(View.VISIBLE);
                            holder.ivPlayStatus.setVisibility(View.VISIBLE);
                            break;
                        case "refresh":
                            // Rebinds the counts, title and cover from the current item without
                            // recreating the holder.
                            NewsBean news = (NewsBean) getItem(position);
                            bindNews(holder, news);
                            break;
                    }
                }
            }
        } else {
            super.bindWithPayloads(viewHolder, position, payloads);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // With no items, getItem would return null, so the base decides the type instead.
        if (items.size() != 0) {
            NewsBean news = (NewsBean) getItem(position);
            if (news.getId() == -1) {
                return refreshViewType;
            }
        }
        return super.getItemViewType(position);
    }

    /**
     * Example: with row 2 playing, setPlayingPosition(5) sends restoreVideoView to row 2, sends
     * addVideoView to row 5 and stores 5. Positions are data indexes; notifyItemPayload adds one
     * for a header.
     */
    public final void setPlayingPosition(int position) {
        int previousPosition = playingPosition;
        if (previousPosition != -1) {
            notifyItemPayload(previousPosition, "restoreVideoView");
        }
        notifyItemPayload(position, "addVideoView");
        this.playingPosition = position;
    }

    /**
     * Only the given row gets removeVideoView, while playingPosition is reset to -1 whichever row
     * was playing.
     */
    public final void stopPlaying(int position) {
        notifyItemPayload(position, "removeVideoView");
        this.playingPosition = -1;
    }

    final class RefreshViewHolder extends BaseViewHolder {
        // Enclosing adapter, read by VideoNewsClickListener
        final VideoNewsAdapter outer = VideoNewsAdapter.this;
        public RefreshViewHolder(View itemView) {
            super(itemView);
            // The whole refresh row is clickable, and VideoNewsClickListener gets this holder and
            // its outer adapter.
            itemView.setOnClickListener(new VideoNewsClickListener(this));
        }
    }

    /**
     * Positions passed to these methods come from getAdapterPosition, so they include a header row
     * when one is shown.
     */
    public interface VideoActionListener {
        void onPlayClick(int position);

        void onLikeChanged(boolean isLike, int position);

        void onShareClick(int position);

        void onRefresh();
    }

    class VideoNewsViewHolder extends BaseViewHolder {
        @BindView(R.id.mc_cover)
        MCImageView mcCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.tv_play_count)
        TextView tvPlayCount;
        @BindView(R.id.tv_share_count)
        TextView tvShareCount;
        @BindView(R.id.tv_like_count)
        TextView tvLikeCount;
        @BindView(R.id.iv_play_status)
        ImageView ivPlayStatus;
        @BindView(R.id.video_layout)
        ConstraintLayout videoLayout;

        VideoNewsViewHolder(View itemView) {
            super(itemView);
            // Binding also attaches the @OnClick methods below to their views.
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.iv_play_status)
        void onPlay(View view) {
            if (VideoNewsAdapter.this.listener != null) {
                VideoNewsAdapter.this.listener.onPlayClick(getAdapterPosition());
            }
        }

        @OnClick(R.id.tv_like_count)
        void onLikeClick(View view) {
            if (VideoNewsAdapter.this.listener != null) {
                NewsBean news = (NewsBean) getItem(getAdapterPosition());
                // Requests the opposite of the current state: isLike 0 asks for true, and any
                // other value asks for false. The item itself is left unchanged here.
                boolean likeStatus = news.getIsLike() == 0;
                VideoNewsAdapter.this.listener.onLikeChanged(likeStatus, getAdapterPosition());
            }
        }

        @OnClick(R.id.tv_share_count)
        void onShareClick(View view) {
            if (VideoNewsAdapter.this.listener != null) {
                VideoNewsAdapter.this.listener.onShareClick(getAdapterPosition());
            }
        }
    }
}
