package com.ralvalor.mediaconvergence.activity;

import android.view.View;

final class BaseActivityClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  @Override
  public final void onClick(View view) {
    this.activity.onTitleRightClick();
  }

  BaseActivityClickListener(BaseActivity activity) {
    this.activity = activity;
  }
}
