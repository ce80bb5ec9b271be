package com.ralvalor.mediaconvergence.fragment.homepage;

import android.view.View;

import com.ralvalor.framework.network.ApiException;
import com.ralvalor.framework.network.DefaultObserver;

import java.util.List;

/**
 * Receives the parsed event list and replaces the fragment's items with it. refreshLayout.finishRefresh() is
 * called on both the success path and the error path.
 */
final class EventActivitiesObserver extends DefaultObserver {
  final EventActivitiesFragment fragment;

  @Override
  public final void onNext(Object o) {
    List list = (List) o;
    super.onNext(list);
    fragment.items.clear();
    fragment.items.addAll(list);
    // On an empty result, items is already cleared, so the status layout shows its empty message
    // instead of the list.
    if (list.size() == 0) {
      fragment.statusLayout.showError("\u6682\u65e0\u6570\u636e");
    } else {
      fragment.statusLayout.setVisibility(View.GONE);
      fragment.adapter.notifyDataSetChanged();
    }
    fragment.refreshLayout.finishRefresh();
  }

  @Override
  public final void onError(Throwable e) {
    super.onError(e);
    fragment.refreshLayout.finishRefresh();
    // Network errors switch to the status layout's network view. Any other error only shows its
    // message as a toast.
    if (ApiException.isNetworkError(e)) {
      fragment.statusLayout.showNetworkError();
      return;
    }
    fragment.showToast(e.getMessage());
  }

  EventActivitiesObserver(EventActivitiesFragment fragment) {
    this.fragment = fragment;
  }
}
