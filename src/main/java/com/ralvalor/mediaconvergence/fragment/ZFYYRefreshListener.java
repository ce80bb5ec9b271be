package com.ralvalor.mediaconvergence.fragment;

import com.ralvalor.mediaconvergence.common.api.ApiClient;

/**
 * Pull-to-refresh callback for ZFYYFragment. Each pull starts a new fetchZFMovie request, and
 * ZFYYMovieObserver handles the results.
 */
final class ZFYYRefreshListener implements com.scwang.smartrefresh.layout.b.d {
  private final ZFYYFragment fragment;

  @Override
  public final void d_() {
    // reload the movie list when the user pulls to refresh
    ApiClient.getService().fetchZFMovie().b(io.reactivex.e.a.b())
        .a(io.reactivex.android.b.a.a()).a(com.trello.rxlifecycle2.android.a.b(fragment.lifecycleSubject))
        .a(new ZFYYMovieObserver(fragment));
  }

  ZFYYRefreshListener(ZFYYFragment fragment) {
    this.fragment = fragment;
  }
}
