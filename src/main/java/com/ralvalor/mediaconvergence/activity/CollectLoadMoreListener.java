/*
 * Forwards the refresh layout's load-more callback to the CollectActivity it was built with. The
 * RefreshLayout argument is not used, and all loading state lives in the activity.
 */
package com.ralvalor.mediaconvergence.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class CollectLoadMoreListener implements OnLoadMoreListener {
    private final CollectActivity activity;

    CollectLoadMoreListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    /**
     * Passes false to loadLikedList. The refresh listener passes true.
     */
    @Override
    public final void onLoadMore(RefreshLayout refreshLayout) {
        this.activity.loadLikedList(false);
    }
}
