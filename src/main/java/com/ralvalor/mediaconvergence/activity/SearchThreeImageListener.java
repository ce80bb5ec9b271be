/*
 * Opens the tapped three-image search result through SearchActivity.openNews, looking the item up
 * by adapter index in the activity's newsList.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.ThreeImageViewBinder;

final class SearchThreeImageListener implements ThreeImageViewBinder.GridClickListener {
  private final SearchActivity activity;

  @Override
  public final void onItemClick(int index) {
    SearchActivity searchActivity = this.activity;
    searchActivity.openNews(searchActivity.newsList.get(index));
  }

  SearchThreeImageListener(SearchActivity activity) {
    this.activity = activity;
  }
}
