/*
 * Turns a tap on a three-image grid row of the channel list into opening the news detail screen
 * for the item at that adapter index in the activity's items list.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;

final class ChannelThreeImageListener implements ThreeImageViewBinder.GridClickListener {
  private final ZFMovieChannelActivity activity;

  @Override
  public final void onItemClick(int index) {
    ZFMovieChannelActivity channelActivity = this.activity;
    ZFMovieChannelActivity.openNewsDetail(channelActivity, channelActivity.items.get(index));
  }

  ChannelThreeImageListener(ZFMovieChannelActivity activity) {
    this.activity = activity;
  }
}
