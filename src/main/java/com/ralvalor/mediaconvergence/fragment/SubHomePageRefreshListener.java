/*
 * Forwards the refresh layout's pull-down event to SubHomePageFragment.loadData with 0, where the
 * load-more listener passes 1.
 */
package com.ralvalor.mediaconvergence.fragment;

final class SubHomePageRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {

    private final SubHomePageFragment fragment;

    SubHomePageRefreshListener(SubHomePageFragment subHomePageFragment) {
        this.fragment = subHomePageFragment;
    }

    @Override
    public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {//下拉刷新
        fragment.loadData(0);
    }
}
