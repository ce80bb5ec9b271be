package com.ralvalor.mediaconvergence.fragment.homepage;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Pull to refresh reloads from page 1 through loadPage(0).
 */
final class NewsRefreshListener implements d {
    private final NewsFragment newsFragment;

    NewsRefreshListener(NewsFragment fragment) { this.newsFragment = fragment; }

    @Override
    public final void d_()
    {
        this.newsFragment.loadPage(0);
    }
}
