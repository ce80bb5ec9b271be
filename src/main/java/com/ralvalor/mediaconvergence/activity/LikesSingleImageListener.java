/*
 * Opens the news detail for a tapped single-image row by reading position i from the
 * LikesActivity's newsList. The position is used unchanged as the list index.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;

final class LikesSingleImageListener implements SingleImageViewBinder.ItemClickListener {
    private final LikesActivity activity;

    LikesSingleImageListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public final void onItemClick(int i) {
        LikesActivity likesActivity = this.activity;
        likesActivity.openNewsDetail(likesActivity.newsList.get(i));
    }
}
