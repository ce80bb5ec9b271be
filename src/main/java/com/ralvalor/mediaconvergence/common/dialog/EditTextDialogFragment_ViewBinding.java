/*
 * Assigns the nickname EditText and the confirm Button from the inflated layout to
 * EditTextDialogFragment's fields, and sets them back to null in unbind. No click handlers are
 * bound here; the fragment attaches its own after binding.
 */
package com.ralvalor.mediaconvergence.common.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvalor.mediaconvergence.R;

public class EditTextDialogFragment_ViewBinding implements Unbinder {
    private EditTextDialogFragment target;

    @UiThread
    public EditTextDialogFragment_ViewBinding(EditTextDialogFragment
                                                      target, View source) {
        this.target = target;

        // Throws if et_nickname is missing from the layout or is not an EditText.
        target.etNickname = Utils
                .findRequiredViewAsType(source, R.id.et_nickname, "field 'etNickname'",
                        EditText.class);
        target.btSure = Utils.findRequiredViewAsType(source, R.id.bt_sure, "field 'btSure'",
                Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditTextDialogFragment target = this.target;
        // A null target means unbind already ran, so a repeated call throws.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etNickname = null;
        target.btSure = null;
    }
}
