/*
 * Binds an EventItem to a row that shows its cover image. Cover clicks go to the ItemClickListener
 * passed to the constructor, through one EventItemClickListener per holder.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.ItemClickListener;
import com.ralvalor.mediaconvergence.common.widget.MCImageView;
import com.ralvalor.mediaconvergence.model.EventItem;

import me.drakeet.multitype.ItemViewBinder;

public final class EventViewBinder extends ItemViewBinder<EventItem, EventViewBinder.EventViewHolder> {
    /**
     * Package-visible so that EventItemClickListener can read it at click time. It may be null,
     * and then clicks are ignored.
     */
    ItemClickListener clickCallback;
    
    public EventViewBinder(ItemClickListener clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public final EventViewHolder onCreateViewHolder(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new EventViewHolder(inflater.inflate(R.layout.list_item_event, parent, false));
    }

    @Override
    public final void onBindViewHolder(@NonNull EventViewHolder holder, @NonNull EventItem event) {
        holder.cover.setImageURI(event.coverImageUrl);
    }

    final class EventViewHolder extends RecyclerView.ViewHolder {

        private MCImageView cover;
        // owning binder, read by the click listener
        final EventViewBinder binder;

        public EventViewHolder(View itemView) {
            super(itemView);
            // The holder is an inner class and captures its binder. The listener is created once
            // per holder, not on every bind, and reads the position only when clicked.
            binder = EventViewBinder.this;
            cover = (MCImageView) itemView.findViewById(R.id.event_cover);
            cover.setOnClickListener(new EventItemClickListener(this));
        }
    }
}
