/*
 * Forwards the refresh layout's load-more event to SubHomePageFragment.loadData with 1, where the
 * refresh listener passes 0.
 */
package com.ralvalor.mediaconvergence.fragment;

final class SubHomePageLoadMoreListener implements com.scwang.smart.refresh.layout.listener.OnLoadMoreListener {

    private final SubHomePageFragment fragment;

    SubHomePageLoadMoreListener(SubHomePageFragment subHomePageFragment) {
        this.fragment = subHomePageFragment;
    }

    @Override
    public void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {//上拉加载更多
        fragment.loadData(1);
    }
}
