/*
 * Load-more callback that calls SubVideoFragment.fetchVideos(false), where the refresh listener
 * passes true.
 */
package com.ralvalor.mediaconvergence.fragment;

final class SubVideoLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {
    private final SubVideoFragment fragment;
    SubVideoLoadMoreListener(SubVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.fetchVideos(false);
    }
}
