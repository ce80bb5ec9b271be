/*
 * Forwards the refresh layout's load-more callback to the LikesActivity it was built with. The
 * RefreshLayout argument is not used, and all loading state lives in the activity.
 */
package com.ralvalor.mediaconvergence.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class LikesLoadMoreListener implements OnLoadMoreListener {
    private final LikesActivity activity;

    LikesLoadMoreListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    /**
     * Passes false to loadLikedList. The refresh listener passes true.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.activity.loadLikedList(false);
    }
}
