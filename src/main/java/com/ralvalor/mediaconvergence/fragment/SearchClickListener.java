/*
 * Click handler that starts SearchActivity from the given SearchBarFragment. It does nothing when
 * the fragment has no Context, as happens before attach or after detach.
 */
package com.ralvalor.mediaconvergence.fragment;

import android.content.Intent;
import android.view.View;

import com.ralvalor.mediaconvergence.activity.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
    private final SearchBarFragment searchFragment;
    SearchClickListener(SearchBarFragment searchBarFragment) {
        this.searchFragment = searchBarFragment;
    }

    @Override
    public void onClick(View view) {
        if (searchFragment.getContext() == null) {
            return;
        }
        Intent searchIntent = new Intent();
        searchIntent.setClass(searchFragment.getContext(), SearchActivity.class);
        searchFragment.startActivity(searchIntent);
    }
}
