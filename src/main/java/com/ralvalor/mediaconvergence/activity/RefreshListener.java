/*
 * Forwards the pull-to-refresh gesture to ZFMovieChannelActivity.loadChannelContent(true), which
 * resets to page 1 and replaces the list with the reply.
 */
package com.ralvalor.mediaconvergence.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

final class RefreshListener implements OnRefreshListener {
  private final ZFMovieChannelActivity activity;

  @Override
  public final void onRefresh(RefreshLayout refreshLayout) {
    this.activity.loadChannelContent(true);
  }

  RefreshListener(ZFMovieChannelActivity activity) {
    this.activity = activity;
  }
}
