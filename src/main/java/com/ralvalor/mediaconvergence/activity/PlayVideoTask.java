/*
 * Runnable that moves the shared MCPlayerView into the activity's contentContainer and starts
 * loading the given news item's video there. The player fills the container and is not in
 * small-screen mode.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.ViewGroup;

import com.ralvalor.mediaconvergence.bean.NewsBean;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;

final class PlayVideoTask implements Runnable {
    private final BaseVideoListActivity activity;
    private final NewsBean newsBean;

    PlayVideoTask(BaseVideoListActivity baseVideoListActivity, NewsBean newsBean) {
        this.activity = baseVideoListActivity;
        this.newsBean = newsBean;
    }

    @Override
    public final void run() {
        MCPlayerView.getInstance().reset();
        // Detach the shared player from whatever container currently holds it
        if (MCPlayerView.getInstance().getParent() != null) {
            ((ViewGroup) MCPlayerView.getInstance().getParent()).removeView(MCPlayerView.getInstance());
        }
        // Adding a view that still has a parent throws, which is why it is detached above. The
        // values -1 and -1 are MATCH_PARENT for width and height.
        activity.contentContainer.addView(MCPlayerView.getInstance(), -1, -1);
        MCPlayerView.getInstance().setSmallScreenPlay(false);
        MCPlayerView.getInstance().setTitle(newsBean.getTitle());
        MCPlayerView.getInstance().setVideoPath(newsBean.getVideoPlayUrl());
        MCPlayerView.getInstance().showLoading(true, 1);
        // A new VideoListPlaybackListener replaces whatever listener the shared player held
        // before.
        MCPlayerView.getInstance().setMCVideoPlayerListener(new VideoListPlaybackListener(activity));
    }
}
