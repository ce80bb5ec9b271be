/*
 * Reports taps on a VideoViewBinder row to the binder's VideoItemListener, passing the adapter
 * position read when the tap happens rather than when the row was bound.
 */
package com.ralvalor.mediaconvergence.adapter.ViewBinder;

import android.view.View;

final class VideoClickListener implements View.OnClickListener {
    private final VideoViewBinder.VideoViewHolder holder;

    VideoClickListener(VideoViewBinder.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.binder.listener != null) {
            holder.binder.listener.onItemClick(holder.getAdapterPosition());
        }
    }
}
