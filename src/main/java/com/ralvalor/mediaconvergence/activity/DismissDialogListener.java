/*
 * A stateless dialog button handler that only forwards to AccountSettingsActivity.dismissDialog.
 * It has no fields, so the single INSTANCE is shared.
 */
package com.ralvalor.mediaconvergence.activity;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
  static final DialogInterface.OnClickListener INSTANCE = new DismissDialogListener();

  private DismissDialogListener() {
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    AccountSettingsActivity.dismissDialog(dialog);
  }
}
