/*
 * Forwards the load-more gesture to ZFMovieChannelActivity.loadChannelContent(false), which asks
 * for the next page and appends its items to the list.
 */
package com.ralvalor.mediaconvergence.activity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

final class LoadMoreListener implements OnLoadMoreListener {
  private final ZFMovieChannelActivity activity;

  @Override
  public final void onLoadMore(RefreshLayout refreshLayout) {
    this.activity.loadChannelContent(false);
  }

  LoadMoreListener(ZFMovieChannelActivity activity) {
    this.activity = activity;
  }
}
