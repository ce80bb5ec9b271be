/*
 * Clears all search history on tap. It empties the in-memory list, saves the now empty list,
 * refreshes the history adapter, and then hides the history panel.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

final class ClearHistoryClickListener implements View.OnClickListener {
  private final SearchActivity activity;

  @Override
  public final void onClick(View view) {
    SearchActivity searchActivity = this.activity;
    searchActivity.historyList.clear();
    searchActivity.saveSearchHistory();
    searchActivity.searchHistoryAdapter.notifyDataSetChanged();
    searchActivity.ctlSearchHistory.setVisibility(View.GONE);
  }

  ClearHistoryClickListener(SearchActivity activity) {
    this.activity = activity;
  }
}
