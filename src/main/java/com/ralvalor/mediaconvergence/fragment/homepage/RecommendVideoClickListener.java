/*
 * Opens the video player for the tapped grid row, passing the NewsBean id from the fragment's
 * items along with two fixed arguments, 100 and 106. The position must point at a NewsBean row,
 * not the banner or title row.
 */
package com.ralvalor.mediaconvergence.fragment.homepage;

import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;

final class RecommendVideoClickListener implements SimpleVideoViewBinder.VideoClickListener {
    private final RecommendFragment recommendFragment;

    RecommendVideoClickListener(RecommendFragment fragment) { this.recommendFragment = fragment; }

    @Override
    public final void onItemClick(int position)
    {
        VideoPlayActivity.start(recommendFragment.getContext(), ((NewsBean) recommendFragment.items.get(position)).getId(),100,106);
    }
}
