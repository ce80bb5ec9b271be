/*
 * Passes every touch on the player to its gesture detector first. On finger lift it ends any
 * full-screen voice gesture, commits a seek drag if the preview time is showing, and resets the
 * scroll state to idle. The return value consumes the touch only while video control is enabled.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.MotionEvent;
import android.view.View;

import com.ralvalor.mediaconvergence.common.ScrollState;

final class SeekTouchListener implements View.OnTouchListener {
  private final MCPlayerView playerView;

  @Override
  public final boolean onTouch(View view, MotionEvent event) {
    playerView.gestureDetector.onTouchEvent(event);
    if (MotionEvent.ACTION_UP == event.getAction()) {
      if (playerView.videoMode == MCPlayerView.VideoMode.FULL_SCREEN && playerView.voiceHelper != null) {
        playerView.voiceHelper.onGestureEnd();
      }

      // A visible preview time means a seek drag just ended: seek to the previewed position
      if (playerView.tvPreviewTime.getVisibility() == View.VISIBLE) {
        playerView.tvPreviewTime.setVisibility(View.GONE);
        // Progress is treated as a percent of the duration: progress 50 with duration 60000 gives
        // 30000.
        int curProgress = playerView.sbVideoProgress.getProgress() * playerView.duration / 100;

        // Keeps the seek at least 5000 short of the end: progress 100 with duration 60000 gives
        // 60000, which is clamped to 55000.
        playerView.seekTo(curProgress > playerView.duration - 5000 ?
            playerView.duration - 5000 :
            curProgress);
      }
      playerView.scrollState = ScrollState.SCROLL_IDLE;
    }

    return playerView.videoControlEnable;
  }

  SeekTouchListener(MCPlayerView playerView) {
    this.playerView = playerView;
  }
}
