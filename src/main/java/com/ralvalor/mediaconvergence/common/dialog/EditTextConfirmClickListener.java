/*
 * On click, hands the fragment's current input text to the fragment's listener and then closes the
 * fragment.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;

/**
 * dialog 确认
 **/
final class EditTextConfirmClickListener implements View.OnClickListener {
  private final EditTextDialogFragment fragment;

  @Override
  public final void onClick(View view) {
    // With no listener registered the click does nothing: the text is not delivered and the dialog
    // stays open.
    if (fragment.listener != null) {
      fragment.listener.onTextConfirmed(fragment.etNickname.getText().toString());
      fragment.dismiss();
    }
  }

  EditTextConfirmClickListener(EditTextDialogFragment fragment) {
    this.fragment = fragment;
  }
}
