package com.ralvalor.mediaconvergence.common.dialog;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for whichever view has focus in the fragment's activity.
 */
final class HideKeyboardRunnable implements Runnable {
  private final EditTextDialogFragment fragment;

  HideKeyboardRunnable(EditTextDialogFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void run() {
    // Nothing to hide once the fragment has left its activity or no view there has focus.
    if (fragment.getActivity() == null || fragment.getActivity().getCurrentFocus() == null) {
      return;
    }
    InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(fragment.getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
  }
}
