/*
 * When the edit-text dialog closes, schedules a HideKeyboardRunnable on the input field to hide
 * the soft keyboard 200 ms later.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.content.DialogInterface;

/**
 * dismiss 监听
 **/
final class EditTextDismissListener implements DialogInterface.OnDismissListener {
    private final EditTextDialogFragment fragment;

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        // Posting through the input view runs the task on the UI thread after the delay.
        fragment.etNickname.postDelayed(new HideKeyboardRunnable(fragment), 200);
    }

    EditTextDismissListener(EditTextDialogFragment fragment) {
        this.fragment = fragment;
    }
}
