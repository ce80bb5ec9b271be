/*
 * Turns the refresh layout's load-more gesture into NewsFragment.loadPage(1), the value that
 * appends the next page rather than reloading.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class NewsLoadMoreListener implements OnLoadMoreListener {
    private final NewsFragment newsFragment;

    NewsLoadMoreListener(NewsFragment fragment) { this.newsFragment = fragment; }

    @Override
    public final void onLoadMore(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout)
    {
        this.newsFragment.loadPage(1);
    }
}
