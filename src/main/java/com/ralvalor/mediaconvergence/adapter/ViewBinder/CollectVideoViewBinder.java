/*
 * Binds NewsBean items into collected-video rows for a multitype RecyclerView adapter, showing
 * duration, title and cover, plus a checkbox that appears only in edit mode. Edit mode is one flag
 * on the binder that all its rows share. It is switched through the public field, or by partial
 * rebinds carrying the payload strings "edit" and "finish", which also show or hide that row's
 * checkbox. Each holder keeps a reference to the binder, so its click and check listeners read the
 * flag and the listener when an event arrives.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.util.TimeFormatter;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public final class CollectVideoViewBinder extends ItemViewBinder<NewsBean, CollectVideoViewBinder.CollectVideoViewHolder> {

    public interface CollectVideoListener {
        void onItemClick(int position);

        void onItemChecked(int position, boolean checked);
    }

    /**
     * Package-private so the row listeners can reach it through the holder; it stays null after
     * the no-argument constructor, and then taps and checks are dropped.
     */
    CollectVideoListener listener;

    /**
     * Read on each full bind to set checkbox visibility, and by the click listener to choose
     * between toggling the checkbox and reporting a click.
     */
    public boolean inEditMode = false;

    public CollectVideoViewBinder() {
    }

    public CollectVideoViewBinder(CollectVideoListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    protected CollectVideoViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.collect_video_item_layout, parent, false);
        return new CollectVideoViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull CollectVideoViewHolder holder, @NonNull NewsBean news) {
        // The duration is scaled by 1000 before it reaches TimeFormatter.formatDuration; for
        // example, 75 becomes 75000.
        holder.duration.setText(TimeFormatter.formatDuration(news.getVideoDuration() * 1000));
        holder.title.setText(news.getTitle());
        holder.cover.setImageURI(news.getCoverUrl());
        // Visibility is set on every full bind because a recycled holder may still show the
        // checkbox from its previous item.
        holder.checkBox.setVisibility(inEditMode ? View.VISIBLE : View.GONE);
        Log.d("test", " position :" + holder.getAdapterPosition() + " isInEdit:" + inEditMode);
        // Check state is set only in edit mode, so outside it the checkbox keeps the recycled
        // holder's state. An isLike of 1 unchecks the box and any other value checks it; a real
        // change also fires CollectVideoCheckListener during binding.
        if (inEditMode) {
            if (news.getIsLike() == 1)
                holder.checkBox.setChecked(false);
            else holder.checkBox.setChecked(true);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull CollectVideoViewHolder holder, @NonNull NewsBean news, @NonNull List<Object> payloads) {
        // An empty payload list means a full rebind, which the superclass routes to the
        // two-argument method above. Only the first payload is read, and it must be a String or
        // the cast throws.
        if (payloads.size() > 0) {
            String payload = (String) payloads.get(0);
            Log.d("test", "payloads :" + payload + " position :" + holder.getAdapterPosition());
            // Payload strings outside these four fall through and leave the row as it is.
            switch (payload) {
                case "edit":
                    holder.checkBox.setVisibility(View.VISIBLE);
                    // The flag lives on the binder, so setting it here changes how every later
                    // full bind of every row treats the checkbox, not just this holder.
                    inEditMode = true;
                    break;
                case "finish":
                    holder.checkBox.setVisibility(View.GONE);
                    inEditMode = false;
                    break;
                // As in full binds, setChecked notifies the check listener whenever the state
                // actually flips.
                case "checked":
                    holder.checkBox.setChecked(true);
                    break;
                case "unchecked":
                    holder.checkBox.setChecked(false);
                    break;
            }
        } else super.onBindViewHolder(holder, news, payloads);
    }

    /**
     * Caches the row's views and attaches both listeners once, at creation; because the listeners
     * look up the position when an event arrives, rebinding never needs new listeners.
     */
    final class CollectVideoViewHolder extends RecyclerView.ViewHolder {
        // Enclosing binder, read by the item listeners
        final CollectVideoViewBinder binder = CollectVideoViewBinder.this;

        MCImageView cover;
        TextView title;
        TextView duration;
        CheckBox checkBox;

        CollectVideoViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.checkbox);
            cover = itemView.findViewById(R.id.mc_video_cover);
            title = itemView.findViewById(R.id.tv_video_title);
            duration = itemView.findViewById(R.id.tv_video_duration);
            checkBox.setOnCheckedChangeListener(new CollectVideoCheckListener(this));
            itemView.setOnClickListener(new CollectVideoClickListener(this));
        }
    }
}
