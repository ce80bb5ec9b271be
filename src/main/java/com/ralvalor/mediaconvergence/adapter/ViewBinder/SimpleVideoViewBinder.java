/*
 * Binds NewsBean items to simple_video_layout rows that show a cover, a title and, when enabled,
 * the duration. Only the two-argument constructor turns the duration on, and its byte argument is
 * never read. A full bind fills the cover and title. A payload bind with "selected" or "normal"
 * only recolours the title, so a list can mark the current item without a full rebind. Each holder
 * attaches a SimpleVideoClickListener, which can reach this binder through the holder's binder
 * field.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import me.drakeet.multitype.ItemViewBinder;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.util.TimeFormatter;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.util.List;

public final class SimpleVideoViewBinder extends ItemViewBinder<NewsBean, RecyclerView.ViewHolder> {

    /**
     * Null when the binder is built with the no-argument constructor.
     */
    VideoClickListener clickListener;

    private boolean showDuration = false;

    public SimpleVideoViewBinder() {}

    public SimpleVideoViewBinder(VideoClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SimpleVideoViewBinder(VideoClickListener clickListener, byte b) {
        this.clickListener = clickListener;
        this.showDuration = true;
    }

    public interface VideoClickListener {
        void onItemClick(int position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent) {
        return new SimpleVideoViewHolder(inflater.inflate(R.layout.simple_video_layout, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, NewsBean item) {
        SimpleVideoViewHolder simpleVideoViewHolder = (SimpleVideoViewHolder) holder;
        simpleVideoViewHolder.videoCover.setImageURI(item.getCoverUrl());
        simpleVideoViewHolder.tvVideoTitle.setText(item.getTitle());
        // When showDuration is false the duration view is never touched, so its visibility comes
        // from the layout.
        if (showDuration) {
            simpleVideoViewHolder.tvVideoDuration.setVisibility(View.VISIBLE);
            // The stored duration is multiplied by 1000 before formatting, so it is treated as
            // seconds; for example, 75 is passed as 75000.
            simpleVideoViewHolder.tvVideoDuration.setText(TimeFormatter.formatDuration(item.getVideoDuration() * 1000));
        }
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, NewsBean item, List payloads) {
        SimpleVideoViewHolder viewHolder = (SimpleVideoViewHolder) holder;
        // Only the first payload is read and cast to String, so any payload sent to this binder
        // must be a String. An unknown flag leaves the row unchanged. An empty payload list falls
        // back to the full bind through super.
        if (payloads.size() > 0) {
            String flag = (String) payloads.get(0);
            switch (flag) {
                case "selected":
                    viewHolder.tvVideoTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                            R.color.colorPrimary));
                    break;
                case "normal":
                    viewHolder.tvVideoTitle.setTextColor(ContextCompat.getColor(viewHolder.itemView.getContext(),
                            R.color.default_text_color));
                    break;
                default:
                    break;
            }
        } else {
            super.onBindViewHolder(holder, item, payloads);
        }
    }

    class SimpleVideoViewHolder extends RecyclerView.ViewHolder {
        // Enclosing binder, read by the item listeners
        final SimpleVideoViewBinder binder = SimpleVideoViewBinder.this;
        @BindView(R.id.video_cover)
        MCImageView videoCover;
        @BindView(R.id.tv_video_title)
        TextView tvVideoTitle;
        @BindView(R.id.tv_video_duration)
        TextView tvVideoDuration;

        SimpleVideoViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(new SimpleVideoClickListener(this));
        }
    }
}
