package com.ralvalor.mediaconvergence.adapter;

import android.view.View;

/**
 * Click handler for the refresh row in VideoNewsAdapter.
 */
final class VideoNewsClickListener implements View.OnClickListener {

    private final VideoNewsAdapter.RefreshViewHolder holder;

    VideoNewsClickListener(VideoNewsAdapter.RefreshViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        VideoNewsAdapter adapter = holder.outer;
        // With no listener set, the click does nothing.
        if (adapter.listener != null) {
            adapter.listener.onRefresh();
        }
    }
}
