/*
 * Finishes the BaseActivity it was built with whenever the view it is attached to is clicked.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.finish();
  }

  FinishClickListener(BaseActivity activity) {
    this.activity = activity;
  }
}
