/*
 * Load-more callback that asks PlayVideoFragment to load news with argument 1, where the refresh
 * counterpart passes 0.
 */
package com.ralvalor.mediaconvergence.fragment;

final class PlayVideoLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    private final PlayVideoFragment fragment;

    PlayVideoLoadMoreListener(PlayVideoFragment playVideoFragment) {
        this.fragment = playVideoFragment;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNews(1);
    }
}
