/*
 * Moves the single shared MCPlayerView into SubHomePageFragment's playerContainer and starts it on
 * the given news item. Before switching, it records how far the previously playing item got,
 * resets the player and detaches it from its old parent. It then sets the title, the video path,
 * the tracking target and a new playback listener.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.view.ViewGroup;
import android.view.ViewParent;

import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;

final class SubHomePagePlayRunnable implements Runnable {

    private final SubHomePageFragment fragment;
    private final NewsBean news;

    SubHomePagePlayRunnable(SubHomePageFragment subHomePageFragment, NewsBean newsBean) {
        this.fragment = subHomePageFragment;
        this.news = newsBean;
    }

    @Override
    public void run() {
        // If the container is already gone, the shared player is left exactly as it was.
        if (fragment.playerContainer == null) {
            return;
        }

        // A playingPosition of -1 means no item is playing, so nothing is recorded. A play event
        // is also recorded only when the player had a play request.
        if (fragment.videoAdapter != null && fragment.videoAdapter.playingPosition != -1) {
            if (MCPlayerView.getInstance().playRequested) {
                fragment.recordPlayEvent(((NewsBean) fragment.videoAdapter.getItem(fragment.videoAdapter.playingPosition)).getId(), MCPlayerView.getInstance().getCurrentPosition());
            }
        }
        MCPlayerView.getInstance().reset();
        ViewParent parent = MCPlayerView.getInstance().getParent();
        // A View can have only one parent, and addView throws if the child already has one, so the
        // player is removed from its previous container first.
        if (parent != null) {
            ((ViewGroup) parent).removeView(MCPlayerView.getInstance());
        }
        fragment.playerContainer.addView(MCPlayerView.getInstance(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        MCPlayerView.getInstance().setSmallScreenPlay(fragment.channelId == -2);
        MCPlayerView.getInstance().setTitle(news.getTitle());
        MCPlayerView.getInstance().setVideoPath(news.getVideoPlayUrl());
        fragment.trackEvent.setOpTarget(String.valueOf(news.getId()));
        MCPlayerView.getInstance().showLoading(true, 1);
        MCPlayerView.getInstance().setMCVideoPlayerListener(new SubHomePagePlaybackListener(fragment));
    }
}
