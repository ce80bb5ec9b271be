/*
 * Forwards a tap on the title bar's right view to BaseActivity.onTitleRightClick;
 * BaseActivity.setContentView attaches it.
 */
package com.ralvalor.mediaconvergence.activity;

import android.view.View;

final class TitleRightClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.onTitleRightClick();
  }

  TitleRightClickListener(BaseActivity activity) {
    this.activity = activity;
  }
}
