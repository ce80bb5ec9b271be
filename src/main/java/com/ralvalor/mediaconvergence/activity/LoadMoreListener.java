package com.ralvalor.mediaconvergence.activity;

final class LoadMoreListener implements com.scwang.smartrefresh.layout.b.b {
  private final ZFMovieChannelActivity activity;

  @Override
  public final void a() {
    this.activity.setFullScreenFlags(false);
  }

  LoadMoreListener(ZFMovieChannelActivity activity) {
    this.activity = activity;
  }
}
