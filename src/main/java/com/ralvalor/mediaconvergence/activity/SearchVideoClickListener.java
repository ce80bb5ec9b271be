/*
 * Starts video playback for a tapped video search result, passing the id of the item at that index
 * in newsList plus two fixed integer codes.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.adapter.ViewBinder.VideoViewBinder;

final class SearchVideoClickListener implements VideoViewBinder.VideoItemListener {
  private final SearchActivity activity;

  @Override
  public final void onItemClick(int index) {
    SearchActivity searchActivity = this.activity;
    VideoPlayActivity.start(searchActivity, searchActivity.newsList.get(index).getId(), 201, 115);
  }

  SearchVideoClickListener(SearchActivity activity) {
    this.activity = activity;
  }
}
