/*
 * Pull-to-refresh callback that calls SubVideoFragment.fetchVideos(true), where the load-more
 * listener passes false.
 */
package com.ralvalor.mediaconvergence.fragment;

final class SubVideoRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
    private final SubVideoFragment fragment;
    SubVideoRefreshListener(SubVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.fetchVideos(true);
    }
}
