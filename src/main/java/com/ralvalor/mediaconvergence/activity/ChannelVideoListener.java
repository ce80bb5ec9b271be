/*
 * Starts video playback for the tapped video card in the channel grid, passing the id of the item
 * at that index in items together with two fixed integer codes.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.SimpleVideoViewBinder;

final class ChannelVideoListener implements SimpleVideoViewBinder.VideoClickListener {
  private final ZFMovieChannelActivity activity;

  @Override
  public final void onItemClick(int index) {
    ZFMovieChannelActivity channelActivity = this.activity;
    VideoPlayActivity.start(channelActivity, channelActivity.items.get(index).getId(), 100, 106);
  }

  ChannelVideoListener(ZFMovieChannelActivity activity) {
    this.activity = activity;
  }
}
