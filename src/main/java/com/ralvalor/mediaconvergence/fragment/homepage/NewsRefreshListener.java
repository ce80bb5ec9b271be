/*
 * Turns a pull-to-refresh on the news list into NewsFragment.loadPage(0), which reloads from page
 * 1 and replaces the list.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

final class NewsRefreshListener implements OnRefreshListener {
    private final NewsFragment newsFragment;

    NewsRefreshListener(NewsFragment fragment) { this.newsFragment = fragment; }

    @Override
    public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout)
    {
        this.newsFragment.loadPage(0);
    }
}
