/*
 * Binds NewsBean items into video rows that show a title and a cover. In search style, the item's
 * search title is rendered as HTML with its em highlight tags rewritten into colored font tags; in
 * likes style, the plain title is used. Taps go through VideoClickListener to the binder's
 * listener. A partial rebind carrying "addVideoView" posts a ListItemEvent on the default EventBus
 * with this row's position and layout instead of redrawing the row.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.BaseViewHolder;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;
import com.ralvalor.mediaconvergence.event.ListItemEvent;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

import org.greenrobot.eventbus.EventBus;

public class VideoViewBinder extends ItemViewBinder<NewsBean, VideoViewBinder.VideoViewHolder> {
    public interface VideoItemListener {
        void onItemClick(int position);
    }

    /**
     * Package-private so VideoClickListener can reach it through the holder.
     */
    VideoItemListener listener;
    /**
     * Fixed at construction: true selects getTitle, false the highlighted search title.
     */
    private boolean likesMode;

    /**
     * likesMode picks which title is shown. The listener may be null, and then clicks do nothing.
     */
    public VideoViewBinder(boolean likesMode, VideoItemListener listener) {
        this.likesMode = likesMode;
        this.listener = listener;
    }

    @NonNull
    @Override
    protected VideoViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View root = layoutInflater.inflate(R.layout.list_item_like_news_video, parent, false);
        return new VideoViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull VideoViewHolder holder, @NonNull NewsBean newsBean) {
        // For example, "a <em>b</em>" becomes "a <font color=...>b</font>" before Html.fromHtml
        // parses it. In this mode getSearchTitle must not be null, since replaceAll is called on
        // it.
        if (!likesMode)
            holder.tvVideoTitle.setText(Html.fromHtml(newsBean.getSearchTitle().replaceAll("<em>", "<font color=\"#FC4C27\">")
                    .replaceAll("</em>", "</font>")));
        else
            holder.tvVideoTitle.setText(newsBean.getTitle());
        holder.videoCover.setImageURI(newsBean.getCoverUrl());
    }

    /**
     * "addVideoView" (the row was tapped) asks for the inline player in this row's video layout,
     * as VideoNewsAdapter does; other payloads bind in full.
     */
    @Override
    protected void onBindViewHolder(@NonNull VideoViewHolder holder, @NonNull NewsBean newsBean, @NonNull List<Object> payloads) {
        // contains scans the whole payload list, so "addVideoView" wins even when it is batched
        // with other payloads, and then no view is redrawn.
        if (payloads.contains("addVideoView")) {
            ListItemEvent event = new ListItemEvent();
            // The position is taken at bind time, so subscribers get the row's index as it stands
            // after any earlier moves.
            event.position = holder.getAdapterPosition();
            event.parent = holder.videoLayout;
            EventBus.getDefault().post(event);
        } else {
            // Any other payload, including an empty list, falls back to a full rebind through the
            // two-argument method above.
            super.onBindViewHolder(holder, newsBean, payloads);
        }
    }

    class VideoViewHolder extends BaseViewHolder {
        // Enclosing binder, read by the item click listener
        final VideoViewBinder binder = VideoViewBinder.this;

        @BindView(R.id.video_layout)
        ConstraintLayout videoLayout;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.video_cover)
        MCImageView videoCover;

        VideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new VideoClickListener(this));
        }
    }
}
