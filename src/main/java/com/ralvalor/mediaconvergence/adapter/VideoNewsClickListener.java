/*
 * Click handler for a refresh row of VideoNewsAdapter. It calls the outer adapter's
 * listener.onRefresh and skips the call when no listener is set.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;

final class VideoNewsClickListener implements View.OnClickListener {

    private final VideoNewsAdapter.RefreshViewHolder holder;

    VideoNewsClickListener(VideoNewsAdapter.RefreshViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (holder.outer.listener != null) {
            holder.outer.listener.onRefresh();
        }
    }
}
