package com.ralvalor.mediaconvergence.fragment;

import com.ralvalor.mediaconvergence.common.api.ApiClient;

/**
 * Pull-to-refresh callback for ZFYYFragment. Each pull starts a new fetchZFMovie request, and
 * MovieListObserver handles the results.
 */
final class ZFYYRefreshListener implements com.scwang.smart.refresh.layout.listener.OnRefreshListener {
  private final ZFYYFragment fragment;

  @Override
  public final void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
    // reload the movie list when the user pulls to refresh
    ApiClient.getService().fetchZFMovie().subscribeOn(io.reactivex.schedulers.Schedulers.io())
        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).compose(com.trello.rxlifecycle2.android.RxLifecycleAndroid.bindFragment(fragment.lifecycleSubject))
        .subscribe(new MovieListObserver(fragment));
  }

  ZFYYRefreshListener(ZFYYFragment fragment) {
    this.fragment = fragment;
  }
}
