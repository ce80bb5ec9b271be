/*
 * Switches the search screen back to its history view: the results list is hidden, the history
 * panel is shown, and setupHistory rebuilds the entries.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

final class ShowHistoryRunnable implements Runnable {
  private final SearchActivity activity;

  @Override
  public final void run() {
    SearchActivity searchActivity = this.activity;
    searchActivity.refreshLayout.setVisibility(View.GONE);
    searchActivity.ctlSearchHistory.setVisibility(View.VISIBLE);
    searchActivity.setupHistory();
  }

  ShowHistoryRunnable(SearchActivity activity) {
    this.activity = activity;
  }
}
