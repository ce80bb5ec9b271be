/*
 * Opens VideoPlayActivity for the tapped item's id, with two codes chosen by loadFlag: true gives
 * place 109 and from 113, and false gives 500 and 121. position indexes fragment.items directly.
 */
package com.ralvalor.mediaconvergence.fragment;

import com.ralvalor.mediaconvergence.activity.VideoPlayActivity;
import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;
import com.ralvalor.mediaconvergence.bean.NewsBean;

final class SubVideoItemClickListener implements SimpleVideoViewBinder.VideoClickListener {
    private final SubVideoFragment fragment;
    SubVideoItemClickListener(SubVideoFragment videoFragment) {
        this.fragment = videoFragment;
    }
    @Override
    public void onItemClick(int position) {
        int place = fragment.loadFlag ? 109 : 500;
        int from = fragment.loadFlag ? 113 : 121;
        VideoPlayActivity.start(fragment.getContext(), ((NewsBean) fragment.items.get(position)).getId(), place, from);
    }
}
