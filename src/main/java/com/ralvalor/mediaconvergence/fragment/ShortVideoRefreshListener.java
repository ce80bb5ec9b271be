/*
 * Pull-to-refresh callback that calls ShortVideoFragment.loadPage(0), where load-more passes 1.
 */
package com.ralvalor.mediaconvergence.fragment;

final class ShortVideoRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    private final ShortVideoFragment fragment;

    ShortVideoRefreshListener(ShortVideoFragment shortVideoFragment) {
        this.fragment = shortVideoFragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadPage(0);
    }
}
