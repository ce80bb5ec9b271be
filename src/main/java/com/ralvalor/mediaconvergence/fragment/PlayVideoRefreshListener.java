/*
 * Pull-to-refresh callback that calls PlayVideoFragment.loadNews with 0, where load-more passes 1.
 */
package com.ralvalor.mediaconvergence.fragment;

final class PlayVideoRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    private final PlayVideoFragment fragment;

    PlayVideoRefreshListener(PlayVideoFragment playVideoFragment) {
        this.fragment = playVideoFragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadNews(0);
    }
}
