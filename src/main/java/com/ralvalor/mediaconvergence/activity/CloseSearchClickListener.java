/*
 * Closes the search screen by finishing the SearchActivity it was built with whenever its view is
 * clicked.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

final class CloseSearchClickListener implements View.OnClickListener {
  private final SearchActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }

  CloseSearchClickListener(SearchActivity activity) {
    this.activity = activity;
  }
}
