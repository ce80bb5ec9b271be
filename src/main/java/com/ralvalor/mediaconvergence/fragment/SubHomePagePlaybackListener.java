/*
 * Handles the end of playback for the home list. In the list, the fragment's stopCurrentVideo
 * records the play and stops it. In full screen, the player is only asked to leave full screen.
 */
package com.ralvalor.mediaconvergence.fragment;

import com.yunfan.player.widget.YfCloudPlayer;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;

final class SubHomePagePlaybackListener implements MCPlayerView.PlaybackListener {
    final SubHomePageFragment fragment;

    SubHomePagePlaybackListener(SubHomePageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPlayEnd() {
        if (!MCPlayerView.getInstance().isFullScreen()) {
            fragment.stopCurrentVideo();
            return;
        }
        MCPlayerView.getInstance().notifyScreenExit();
    }

    @Override
    public void onPlayPrepared(YfCloudPlayer player) {
    }
}
