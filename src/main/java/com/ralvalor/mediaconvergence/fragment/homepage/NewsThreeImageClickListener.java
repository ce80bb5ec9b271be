/*
 * Forwards a tap on a three-image news row to NewsFragment.openDetail with the bean at that
 * position in newsList, just as the single-image listener does.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;

final class NewsThreeImageClickListener implements ThreeImageViewBinder.GridClickListener {
    private final NewsFragment newsFragment;

    NewsThreeImageClickListener(NewsFragment fragment) { this.newsFragment = fragment; }

    @Override
    public final void onItemClick(int position)
    {
        newsFragment.openDetail(newsFragment.newsList.get(position));
    }
}
