/*
 * A Dialog that, each time it starts, moves its window to the bottom edge and sizes it to full
 * width and to dialogHeight.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog without a title that sits at the bottom of the screen, full width, dialogHeight pixels
 * high (set before it shows; 0 leaves the content's own height).
 */
public class BottomDialog extends Dialog {

    public int dialogHeight;

    public BottomDialog(Context context) {
        super(context);
        // Window features must be requested before any content is added, which is why this happens
        // in the constructor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // dialogHeight is read on every start, so a new value takes effect the next time the
            // dialog is shown.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    dialogHeight > 0 ? dialogHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
