/*
 * Load-more callback that calls ShortVideoFragment.loadPage(1), where the refresh listener passes
 * 0.
 */
package com.ralvalor.mediaconvergence.fragment;

final class ShortVideoLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    private final ShortVideoFragment fragment;

    ShortVideoLoadMoreListener(ShortVideoFragment shortVideoFragment) {
        this.fragment = shortVideoFragment;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadPage(1);
    }
}
