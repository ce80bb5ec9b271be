/*
 * Holds one AnnouncementDialog given at construction and calls dismiss on it for a click on any
 * view it is set on; the clicked view itself is ignored.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;

/**
 * Dismisses the announcement dialog.
 */
final class AnnouncementDismissListener implements View.OnClickListener {
  private final AnnouncementDialog dialog;

  @Override
  public final void onClick(View view) {
    dialog.dismiss();
  }

  AnnouncementDismissListener(AnnouncementDialog dialog) {
    this.dialog = dialog;
  }
}
