package com.ralvalor.mediaconvergence.activity;

final class RefreshListener implements com.scwang.smartrefresh.layout.b.d {
  private final ZFMovieChannelActivity activity;

  @Override
  public final void d_() {
    this.activity.setFullScreenFlags(true);
  }

  RefreshListener(ZFMovieChannelActivity activity) {
    this.activity = activity;
  }
}
