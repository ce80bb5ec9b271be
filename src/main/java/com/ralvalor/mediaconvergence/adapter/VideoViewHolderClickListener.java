/*
 * Click listener that keeps a NewsCompositeAdapter.VideoViewHolder reference; its onClick takes no
 * action.
 */
package com.ralvalor.mediaconvergence.adapter;

import android.view.View;

final class VideoViewHolderClickListener implements View.OnClickListener {

    private final NewsCompositeAdapter.VideoViewHolder holder;

    VideoViewHolderClickListener(NewsCompositeAdapter.VideoViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
    }
}
