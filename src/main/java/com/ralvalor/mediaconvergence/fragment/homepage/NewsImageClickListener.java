/*
 * Forwards a tap on a single-image news row to NewsFragment.openDetail, passing the bean at that
 * position in newsList.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.SingleImageViewBinder;

final class NewsImageClickListener implements SingleImageViewBinder.ItemClickListener {
    private final NewsFragment newsFragment;

    NewsImageClickListener(NewsFragment fragment) { this.newsFragment = fragment; }

    @Override
    public final void onItemClick(int position)
    {
        newsFragment.openDetail(newsFragment.newsList.get(position));
    }
}
