/*
 * Acts as the full-screen toggle for a player view: while its fullScreenFlag is set, a click exits
 * through the view; otherwise the button icon switches to the small-screen drawable and a
 * full-screen event is posted.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;

import com.ralvalor.mediaconvergence.R;
import com.ralvalor.mediaconvergence.event.FullScreenEvent;

import org.greenrobot.eventbus.EventBus;

final class FullScreenClickListener implements View.OnClickListener {
  private final MCPlayerView playerView;

  @Override
  public final void onClick(View view) {
    if (playerView.fullScreenFlag) {
      playerView.notifyScreenExit();
    } else {
      playerView.mFullScreenView.setImageResource(R.drawable.ic_video_small_screen);
      // The event is posted on the default EventBus with fullScreen true, and this listener leaves
      // fullScreenFlag unchanged.
      FullScreenEvent fullScreenEvent = new FullScreenEvent();
      fullScreenEvent.fullScreen = true;
      EventBus.getDefault().post(fullScreenEvent);
    }
  }

  FullScreenClickListener(MCPlayerView playerView) {
    this.playerView = playerView;
  }
}
