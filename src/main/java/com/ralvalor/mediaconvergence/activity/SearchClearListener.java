/*
 * Runs when the search box is cleared while results are showing. It removes the inline video if
 * one is playing, then posts ShowHistoryRunnable on the refresh layout 200 ms later.
 */
package com.ralvalor.mediaconvergence.activity;

import com.ralvalor.mediaconvergence.common.widget.ClearEditText;
import com.ralvalor.mediaconvergence.common.widget.MCPlayerView;

final class SearchClearListener implements ClearEditText.ClearListener {
    private final SearchActivity activity;

    SearchClearListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final void onClear() {
        SearchActivity searchActivity = this.activity;
        if (searchActivity.refreshLayout.isShown()) {
            // All three must hold: a play was requested, the adapter exists, and a row is marked
            // as playing.
            if (MCPlayerView.getInstance().playRequested && searchActivity.listAdapter != null && searchActivity.listAdapter.playingPosition != -1) {
                searchActivity.listAdapter.removeVideoView(searchActivity.listAdapter.playingPosition);
            }
            searchActivity.refreshLayout.postDelayed(new ShowHistoryRunnable(searchActivity), 200L);
        }
    }
}
