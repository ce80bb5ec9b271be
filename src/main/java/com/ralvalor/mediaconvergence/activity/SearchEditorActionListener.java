/*
 * Passes only the IME action id to SearchActivity.onEditorAction and returns its result, which
 * tells the TextView whether the action was consumed. The view and the KeyEvent are ignored.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    private final SearchActivity activity;

    SearchEditorActionListener(SearchActivity searchActivity) {
        this.activity = searchActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return this.activity.onEditorAction(actionId);
    }
}
