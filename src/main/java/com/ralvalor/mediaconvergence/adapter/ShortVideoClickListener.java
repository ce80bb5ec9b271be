package com.ralvalor.mediaconvergence.adapter;

import android.view.View;

/**
 * Sends every click on a short video holder to the outer adapter's openShortVideos.
 */
final class ShortVideoClickListener implements View.OnClickListener {

    private final NewsCompositeAdapter.ShortVideoViewHolder holder;

    ShortVideoClickListener(NewsCompositeAdapter.ShortVideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        holder.outer.openShortVideos();
    }
}
