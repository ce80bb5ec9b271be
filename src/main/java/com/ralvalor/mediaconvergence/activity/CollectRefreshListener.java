/*
 * Forwards the refresh layout's pull-to-refresh callback to the CollectActivity it was built with.
 * The RefreshLayout argument is not used, and all loading state lives in the activity.
 */
package com.ralvalor.mediaconvergence.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

final class CollectRefreshListener implements OnRefreshListener {
    private final CollectActivity activity;

    CollectRefreshListener(CollectActivity collectActivity) {
        this.activity = collectActivity;
    }

    /**
     * Passes true to loadLikedList. The load-more listener passes false.
     */
    @Override
    public final void onRefresh(RefreshLayout refreshLayout) {
        this.activity.loadLikedList(true);
    }
}
