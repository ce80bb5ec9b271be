/*
 * Forwards every click on the bound view to the player view's screen-exit notification, with no
 * other effect.
 */
package com.ralvalor.mediaconvergence.common.widget;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
  private final MCPlayerView playerView;

  @Override public final void onClick(View view) {
    this.playerView.notifyScreenExit();
  }

  BackClickListener(MCPlayerView playerView) {
    this.playerView = playerView;
  }

}
