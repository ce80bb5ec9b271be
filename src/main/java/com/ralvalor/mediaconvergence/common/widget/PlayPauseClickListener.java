/*
 * Toggles playback from the player kit's current playing state; a pause also records the view's
 * tracking event with op type 40002, while a start records nothing here.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;

import com.ralvalor.mediaconvergence.tracking.TrackReporter;

final class PlayPauseClickListener implements View.OnClickListener {
  private final MCPlayerView playerView;

  @Override
  public final void onClick(View view) {
    if (playerView.mYfPlayerKit.isPlaying()) {
      playerView.pause();

      // With no tracking event set, the pause still happens and reporting is skipped.
      if (playerView.trackEvent != null) {
        playerView.trackEvent.setOpType(40002);
        TrackReporter.record(playerView.trackEvent);
      }
    } else {
      playerView.start();
    }
  }

  PlayPauseClickListener(MCPlayerView playerView) {
    this.playerView = playerView;
  }
}
