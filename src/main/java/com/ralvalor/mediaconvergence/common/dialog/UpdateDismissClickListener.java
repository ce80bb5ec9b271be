/*
 * Click handler that only dismisses the UpdateDialog it holds, so no download is started.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;

/**
 * 不更新
 */
final class UpdateDismissClickListener implements View.OnClickListener {
  private final UpdateDialog dialog;

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }

  UpdateDismissClickListener(UpdateDialog dialog) {
    this.dialog = dialog;
  }
}
