/*
 * Forwards a click on an event cover to the owning EventViewBinder's callback, with the row's
 * current adapter position, and does nothing when no callback is set.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder.event;

import android.view.View;

final class EventItemClickListener implements View.OnClickListener {
    private final EventViewBinder.EventViewHolder holder;

    EventItemClickListener(EventViewBinder.EventViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (holder.binder.clickCallback != null) {
            holder.binder.clickCallback.onItemClick(holder.getAdapterPosition());
        }
    }
}
