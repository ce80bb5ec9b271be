package com.ralvalor.mediaconvergence.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class LikesRefreshListener implements OnLoadMoreListener {
    private final LikesActivity activity;

    LikesRefreshListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    /**
     * Passes false to loadLikedList. The load-more listener passes true.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.activity.loadLikedList(false);
    }
}
