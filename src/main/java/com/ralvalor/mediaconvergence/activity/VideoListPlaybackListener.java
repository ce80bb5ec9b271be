/*
 * Adapts MCPlayerView's playback callbacks for a BaseVideoListActivity; only the end of playback
 * is acted on.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;
import com.yunfan.player.widget.YfCloudPlayer;

/**
 * When an inline video ends, the row stops playing; in full screen the player is only asked to
 * leave full screen.
 */
final class VideoListPlaybackListener implements MCPlayerView.PlaybackListener {
    private final BaseVideoListActivity activity;

    VideoListPlaybackListener(BaseVideoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPlayEnd() {
        // Full screen returns early, so onVideoPaused runs only for inline playback; leaving full
        // screen is left to notifyScreenExit.
        if (MCPlayerView.getInstance().isFullScreen()) {
            MCPlayerView.getInstance().notifyScreenExit();
            return;
        }
        activity.onVideoPaused();
    }

    @Override
    public void onPlayPrepared(YfCloudPlayer player) {
    }
}
